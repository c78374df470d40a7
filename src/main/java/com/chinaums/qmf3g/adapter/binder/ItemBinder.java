/*
 * Base contract for row binders: createView builds and caches one row's views, then bindData fills
 * them for each item.
 */
package com.chinaums.qmf3g.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 需要绑定数据的条项。
 * 
* <p>功能描述: 绑定Item的数据，主要用于根据T对象显示其内容。</p>
 */
public abstract class ItemBinder<T> {
    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void bindData(T item);
}
