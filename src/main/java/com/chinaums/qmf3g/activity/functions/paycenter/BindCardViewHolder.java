/*
 * Caches a row's name and card-tail text views so BindCardAdapter can skip findViewById on
 * recycled rows.
 */
package com.chinaums.qmf3g.activity.functions.paycenter;

import android.widget.TextView;

class BindCardViewHolder {
    final ActivitySelectPayMode mode;
    TextView nameView;
    TextView tailView;

    BindCardViewHolder(ActivitySelectPayMode activityselectpaymode) {
        super();
        mode = activityselectpaymode;
    }

}
