/*
 * Feeds a grid of icon packs, showing each pack's name and bitmap in an inflated item layout. At
 * most eight cells are reported. When the list holds more than eight, the eighth cell becomes a
 * fixed More entry instead of the pack at that position. Views are recycled through a
 * FunctionViewHolder stored as the view tag, and setItems swaps the list and refreshes the grid.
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
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的功能BaseAdapter
 */
public class FunctionGridAdapter<T extends IconPack> extends BaseAdapter {
    private double widthRatio = 0.42;

    Context context;
    List<T> items;

    public FunctionGridAdapter(Context context, List<T> items, double widthRatio) {
        this.context = context;
        // A null list is replaced by an empty one, here and in setItems, so getCount and getView
        // never see null.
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
        // Caps the count at eight: 12 items report 8, and 5 items report 5.
        return items.size() <= 8 ? items.size() : 8;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's hashCode serves as its id, so ids follow the item's own hashCode rules.
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T t = items.get(position);
        FunctionViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_function, parent, false);

            holder = new FunctionViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
            // AutoUtils scales a view only when it is first inflated; recycled views keep that
            // scaling.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (FunctionViewHolder) convertView.getTag();
        }
        // With 10 items, positions 0 to 6 show packs and position 7 shows More, so packs 7 to 9
        // never appear in this grid.
        if(items.size()>8){
            if(position==7){
                holder.nameText.setText(R.string.more);
                holder.iconView.setImageResource(R.drawable.icon_mine_more);
            }else{
                holder.nameText.setText(t.getName());
                holder.iconView.setImageBitmap(t.getBitMap());
            }
        }else{
            holder.nameText.setText(t.getName());
            holder.iconView.setImageBitmap(t.getBitMap());
        }

        return convertView;
    }
}
