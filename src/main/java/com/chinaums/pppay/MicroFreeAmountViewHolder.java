/*
 * Caches the amount text, tick icon and divider of one amount row so MicroFreeAmountAdapter can
 * rebind a recycled row from its view tag.
 */
package com.chinaums.pppay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MicroFreeAmountViewHolder {

    final MicroFreeAmountAdapter adapter;

    public TextView amountView;

    public ImageView selectIcon;

    public View dividerView;

    MicroFreeAmountViewHolder(MicroFreeAmountAdapter microFreeAmountAdapter) {
        this.adapter = microFreeAmountAdapter;
    }
}
