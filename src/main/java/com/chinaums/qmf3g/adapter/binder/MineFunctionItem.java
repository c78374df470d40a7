/*
 * Binds an IconPack to a "mine" page row with an image and text. createView inflates the layout
 * and caches both child views, and bindData must run afterwards on the same instance because it
 * writes the pack's name and bitmap into them.
 */
package com.chinaums.qmf3g.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.opensdk.download.model.IconPack;
import com.xm.xmsmk.R;

/**
 * 图片加文字的图文组合。
 * 
* <p> MineFunctionItem</p>
 */
public class MineFunctionItem extends ItemBinder<IconPack> {
    private TextView title;
    private ImageView icon;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_mine_function, parent, false);
        this.title = (TextView) view.findViewById(R.id.tv_name);
        this.icon = (ImageView) view.findViewById(R.id.iv_icon);
        return view;
    }

    @Override
    public void bindData(IconPack item) {
        title.setText(item.getName());
        icon.setImageBitmap(item.getBitMap());
    }
}
