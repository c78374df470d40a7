/*
 * Keeps direct references to one channel row's views so that getView can refill the row without
 * searching it.
 */
package com.fenbetor.ylzpay.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ChannelViewHolder {
    final ChannelAdapter adapter;
    ChannelViewHolder(ChannelAdapter adapter) {
        this.adapter = adapter;
    }
    ImageView checkView;
    TextView nameView;
    TextView noteView;
    ImageView iconView;
    LinearLayout container;
}
