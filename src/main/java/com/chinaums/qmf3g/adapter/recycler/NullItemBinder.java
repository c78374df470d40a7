package com.chinaums.qmf3g.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.qmf3g.adapter.binder.ItemBinder;

/**
 *
* <p>标题: NullItemBinder</p>
 */
class NullItemBinder extends ItemBinder<IconPack> {
    final FunctionAdapter adapter;

    /**
     * Chosen when the adapter type is not 0, 1 or 2. It creates an empty view and binds nothing.
     */
    NullItemBinder(FunctionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return new View(inflater.getContext());
    }

    @Override
    public void bindData(IconPack item) {

    }

}
