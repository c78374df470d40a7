/*
 * Binds MoreTextFunction entries into fixed-height rows showing a name from a string resource and
 * the sub name, with the icon area hidden. Unlike ArrowFunctionAdapter it leaves the sub name
 * colour and the arrow view as the layout defines them.
 */
package com.chinaums.qmf3g.adapter;

import android.content.Context;
import android.widget.AbsListView;

import com.chinaums.qmf3g.model.MoreTextFunction;
import com.xm.xmsmk.R;

import java.util.List;

public class PlainFunctionAdapter extends BaseHolderAdapter<MoreTextFunction> {

    protected AbsListView.LayoutParams itemParams;

    public PlainFunctionAdapter(Context context, List<MoreTextFunction> dataList, int layoutID, float itemHeight) {
        super(context, dataList, layoutID);
        // Adding 0.5 before the int cast rounds a non-negative height to the nearest pixel, so
        // 44.5 becomes 45.
        itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (itemHeight + 0.5f));
    }

    @Override
    public void bindItem(CommonViewHolder holder, MoreTextFunction item, int position) {
        holder.getRootView().setLayoutParams(itemParams);

        holder.setText2(R.id.tv_name, context.getString(item.nameResId));

        holder.setText2(R.id.tv_sub_name, item.subName);

        holder.setVisible(R.id.layout_icon, false);
    }
}
