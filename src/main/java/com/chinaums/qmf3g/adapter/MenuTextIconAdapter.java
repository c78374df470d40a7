/*
 * Menu list adapter that binds icon, name, sub name and arrow for each entry at a fixed row
 * height. Per-item flags decide how the sub name is shown, whether the arrow shows and whether the
 * sub name uses dark text.
 */
package com.chinaums.qmf3g.adapter;

import android.content.Context;
import android.widget.AbsListView;

import com.chinaums.qmf3g.model.MoreTextFunction;
import com.xm.xmsmk.R;

import java.util.List;

public class MenuTextIconAdapter extends BaseHolderAdapter<MoreTextFunction> {
    protected AbsListView.LayoutParams itemLayoutParams;

    public MenuTextIconAdapter(final Context context,
            final List<MoreTextFunction> items, final int baseLayoutResId,
            float width) {
        super(context, items, baseLayoutResId);

        itemLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, (int) (0.5F + width));

    }
    @Override
    public void bindItem(final CommonViewHolder holder, final MoreTextFunction item,
            final int position) {
        holder.getRootView().setLayoutParams(itemLayoutParams);
        holder.setImageResource2(R.id.iv_icon, item.icon);
        // Each flag is applied on every bind whether true or false, so a recycled row never keeps
        // the previous item's state.
        holder.setVisibleOrInvisible(R.id.tv_sub_name, item.hasSubName);
        holder.setVisible(R.id.layout_arrow, item.hasArrow);
        holder.setText2(R.id.tv_name, context.getString(item.nameResId));
        holder.setText2(R.id.tv_sub_name, item.subName);
        holder.setDarkText(R.id.tv_sub_name, item.isTextBlack);
    }
}
