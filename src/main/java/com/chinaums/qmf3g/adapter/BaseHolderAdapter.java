/*
 * Generic list adapter that pairs a backing List with one row layout and hands each row to a
 * subclass through bindItem. getView gets a recycled or new CommonViewHolder for the layout, binds
 * the item at that position and returns the holder's root view. addItems appends to the same list
 * and tells the list view to redraw.
 */
package com.chinaums.qmf3g.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseHolderAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    private int layoutId;

	public BaseHolderAdapter(final Context context, final List<T> items,final int baseLayoutResId) {

		this.context = context;
		inflater = LayoutInflater.from(context);

		this.items = items;
		this.layoutId = baseLayoutResId;
	}

	public abstract void bindItem(CommonViewHolder holder, T item, int position);

	public void addItems(List<T> newList) {
        items.addAll(newList);
        notifyDataSetChanged();
	}

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, layoutId,position);
        bindItem(holder, getItem(position), position);

        return holder.getRootView();
    }
}
