/*
 * Grid adapter for function entries that binds each item's icon and name string resource and gives
 * every cell the same height. The width passed in becomes that fixed height, rounded to whole
 * pixels. hideIcon removes the icon from layout in every cell.
 */
package com.chinaums.qmf3g.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.chinaums.qmf3g.model.Function;
import com.xm.xmsmk.R;

import java.util.List;

public class FunctionGridAdapter extends BaseHolderAdapter<Function> {
    protected AbsListView.LayoutParams itemLayoutParams;
    private boolean hideIcon;

    public FunctionGridAdapter(final Context context,
            final List<Function> items, final int baseLayoutResId,
            float width, boolean hideIcon) {
        super(context, items, baseLayoutResId);

        // Adding 0.5 before the int cast rounds a positive value, e.g. 80.6 becomes 81 rather than
        // 80.
        itemLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, (int) (0.5F + width));
        this.hideIcon = hideIcon;
    }
    @Override
    public void bindItem(final CommonViewHolder holder, final Function item,
            final int position) {

        holder.getRootView().setLayoutParams(itemLayoutParams);
        holder.setImageResource2(R.id.iv_icon, item.icon);
        holder.setText2(R.id.tv_name, context.getString(item.nameResId));
        if (hideIcon) {
            holder.findView(R.id.iv_icon).setVisibility(View.GONE);
        }
    }
}
