/*
 * Menu list adapter that shows each entry's name resource and sub name at a fixed row height. The
 * sub name is always shown, and the arrow and icon containers are always hidden.
 */
package com.chinaums.qmf3g.adapter;

import android.content.Context;
import android.widget.AbsListView;

import com.chinaums.qmf3g.model.MoreTextFunction;
import com.xm.xmsmk.R;

import java.util.List;

public class MenuTextAdapter extends BaseHolderAdapter<MoreTextFunction> {
    protected AbsListView.LayoutParams itemLayoutParams;

    public MenuTextAdapter(final Context context,
            final List<MoreTextFunction> items, final int baseLayoutResId,
            float width) {
        super(context, items, baseLayoutResId);

        // The passed width, rounded to whole pixels, becomes the row height; every row shares this
        // one LayoutParams object.
        itemLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, (int) (0.5F + width));

    }

    @Override
    public void bindItem(final CommonViewHolder holder, final MoreTextFunction item,
            final int position) {
    	//设置行高
        holder.getRootView().setLayoutParams(itemLayoutParams);
        holder.setText2(R.id.tv_name, context.getString(item.nameResId));
        holder.setText2(R.id.tv_sub_name, item.subName);
        holder.setVisible(R.id.tv_sub_name,true);
        holder.setVisible(R.id.layout_arrow, false);
        holder.setVisible(R.id.layout_icon, false);
    }
}
