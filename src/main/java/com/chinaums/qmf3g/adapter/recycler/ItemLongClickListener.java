/*
 * Long-click handler that forwards the stored position to the adapter's item listener and returns
 * true to consume the event; without a listener it returns false.
 */
package com.chinaums.qmf3g.adapter.recycler;

import android.view.View;

/**
*
* <p>标题: ItemLongClickListener</p>
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final FunctionAdapter adapter;
    final int position;

    ItemLongClickListener(FunctionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemLongClick(position);
            return true;
        }
        return false;
    }

}
