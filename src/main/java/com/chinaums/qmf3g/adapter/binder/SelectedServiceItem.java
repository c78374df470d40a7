/*
 * Binds an IconPack to a selected-service row with a title, a subtitle and an icon. createView
 * inflates the layout and caches the three views, and bindData, called afterwards on the same
 * instance, fills them from the pack.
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
 * 用于我的已选服务的item。
 *
 * <p>标题: 我的已选服务的有图条项</p>
 *
 */
public class SelectedServiceItem extends ItemBinder<IconPack> {
    private TextView title;
    private TextView subtitle;
    private ImageView icon;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.item_fragment_selected_service,container,false);

        title = (TextView) view.findViewById(R.id.title_function);
        subtitle = (TextView) view.findViewById(R.id.subtitle_function);
        icon = (ImageView) view.findViewById(R.id.icon_function);

        return view;


    }

    @Override
    public void bindData(IconPack item) {
        title.setText(item.getName());
        // The subtitle comes from the pack's tip, which the other IconPack binders do not show.
        subtitle.setText(item.getTip());
        icon.setImageBitmap(item.getBitMap());
    }
}
