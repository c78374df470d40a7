/*
 * Adapter for the type menu popup. It shows one row per title string and marks the row whose flag
 * in the shared checkedTypes array is set. It reuses row views through a ViewHolder stored as the
 * view's tag.
 */
package com.chinaums.qmf3g.activity.bill;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.xmsmk.R;

class OrderMenuAdapter extends BaseAdapter {
    final ActivityOrderManage orderManage;

    /**
     * Context used to inflate each row layout.
     */
    Context context;
    /**
     * Menu titles, one row per entry; getCount returns this array's length.
     */
    String[] items;

    public OrderMenuAdapter(ActivityOrderManage orderManage, Context context, String[] items) {
        super();
        this.orderManage = orderManage;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates a row only when no recycled view is passed in. A recycled view already carries
        // its ViewHolder in its tag, so the child lookups are skipped.
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.cell, null);
            viewHolder.label = (TextView) view.findViewById(R.id.ItemText);
            viewHolder.checkIcon = (ImageView) view.findViewById(R.id.item_cell_check);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.label.setText(items[position]);
        // Reads checkedTypes by the same position as items, so that array needs at least as many
        // entries as items.
        if (orderManage.checkedTypes[position]) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            viewHolder.label.setTextColor(Color.parseColor("#3A9AFF"));
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
            viewHolder.label.setTextColor(Color.parseColor("#3C3C3C"));
        }
        return view;
    }
}
