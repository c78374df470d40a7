/*
 * Per-row click handler made by FunctionAdapter; on click it forwards the stored position to the
 * adapter's item listener, read at that moment, and does nothing if none is set.
 */
package com.chinaums.qmf3g.adapter.recycler;

import android.view.View;

/**
 *
* <p>标题: ItemClickListener</p>
 */
class ItemClickListener implements View.OnClickListener {
    final FunctionAdapter adapter;
    final int position;

    ItemClickListener(FunctionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(position);
        }
    }
}
