/*
 * Binds an IconPack to a business-page row with a name and an icon. createView inflates the layout
 * and caches both child views, and bindData must run afterwards on the same instance because it
 * writes the pack's name and bitmap into those cached views.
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
 * 用于业务页的item。
 * 
* <p>标题: 业务页的服务列表的有图条项</p>
 */
public class BizFunctionItem extends ItemBinder<IconPack> {
    private TextView title;
    private ImageView icon;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_biz_lv_function, parent, false);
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
