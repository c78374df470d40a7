/*
 * Handles a tap on one channel row. In order, it makes that channel the only checked one, records
 * its position as the adapter's selection, tells the selection listener and asks the adapter to
 * redraw.
 */
package com.fenbetor.ylzpay.ui;

import android.view.View;

import com.fenbetor.ylzpay.bean.OrderChannel;

class ChannelClickListener implements View.OnClickListener {
    final ChannelAdapter adapter;
    final OrderChannel channel;
    final int position;
    ChannelClickListener(ChannelAdapter adapter, OrderChannel channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        for (OrderChannel ch : adapter.channels) {
            ch.setCheck(false);
        }
        channel.setCheck(true);

        adapter.selectedIndex = position;
        if (adapter.listener != null) {
            adapter.listener.onSelected(adapter.selectedIndex);
        }
        adapter.notifyDataSetChanged();
    }
}
