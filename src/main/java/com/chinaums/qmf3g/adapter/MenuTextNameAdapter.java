/*
 * Menu list adapter that shows a name and sub name per entry at a fixed row height. The name comes
 * from a string resource when one is set and from the plain name field otherwise.
 */
package com.chinaums.qmf3g.adapter;

import android.content.Context;
import android.widget.AbsListView;

import com.chinaums.qmf3g.model.MoreTextFunction;
import com.xm.xmsmk.R;

import java.util.List;

public class MenuTextNameAdapter extends BaseHolderAdapter<MoreTextFunction> {
    protected AbsListView.LayoutParams itemLayoutParams;

    public MenuTextNameAdapter(final Context context,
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
        // A nameResId of 0 means no resource, since Android never assigns 0 as a resource id; then
        // item.name is shown instead.
        if(0 != item.nameResId) {
            holder.setText2(R.id.tv_name, context.getString(item.nameResId));
        } else {
            holder.setText2(R.id.tv_name, item.name);
        }
        holder.setText2(R.id.tv_sub_name, item.subName);
    }
}
