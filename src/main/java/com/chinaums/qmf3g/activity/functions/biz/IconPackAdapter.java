/*
 * Feeds a list or grid with icon packs, binding each pack's name and bitmap into an inflated item
 * layout. Unlike FunctionGridAdapter, it shows every item and has no More cell. It reuses views
 * through an IconPackViewHolder kept as the view tag. setItems swaps the list and notifies
 * observers.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.opensdk.download.model.IconPack;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能BaseAdapter
 */
public class IconPackAdapter<T extends IconPack> extends BaseAdapter {
    private double widthRatio = 0.42;

    Context context;
    List<T> items;

    public IconPackAdapter(Context context, List<T> items, double widthRatio) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and getView is never asked for a
        // position.
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<T>();
        }
        this.widthRatio = widthRatio;
    }

    public void setItems(List<T> i) {
        if (i != null) {
            this.items = i;
        } else {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports the full size with no cap, so 12 items give 12 cells.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        T t = items.get(position);
        IconPackViewHolder holder = null;
        // New cells are inflated and their two child views cached. A recycled cell reads its
        // holder back from the tag. No AutoUtils scaling is applied here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_function, parent, false);

            holder = new IconPackViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (IconPackViewHolder) convertView.getTag();
        }

        holder.nameText.setText(t.getName());
        holder.iconView.setImageBitmap(t.getBitMap());

        return convertView;
    }
}
