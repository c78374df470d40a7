/*
 * RecyclerView holder that keeps the ItemBinder which built its view, so the adapter can later
 * reuse that binder's cached child views; the constructor also runs AutoUtils.autoSize on the item
 * view.
 */
package com.chinaums.qmf3g.adapter.binder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * 持有ItemBinder的ViewHolder
 * 
 */
public class BinderViewHolder<T> extends RecyclerView.ViewHolder {
    private ItemBinder<T> binder;

    public BinderViewHolder(View itemView , ItemBinder<T> binder) {
        super(itemView);
        AutoUtils.autoSize(itemView);
        this.binder = binder;
    }

    public ItemBinder<T> getBinder() {
        return binder;
    }
}
