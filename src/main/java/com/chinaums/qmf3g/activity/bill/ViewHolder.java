/*
 * Holds the label and check icon of one menu row, so OrderMenuAdapter can skip repeated
 * findViewById lookups.
 */
package com.chinaums.qmf3g.activity.bill;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public TextView label;
    public ImageView checkIcon;
}
