/*
 * Binds MoreTextFunction entries into fixed-height list rows. Each row gets the shared layout
 * params, a name read from a string resource, an arrow shown or removed by hasArrow, and a sub
 * name coloured by isCert. The icon area is always hidden.
 */
package com.chinaums.qmf3g.adapter;

import android.content.Context;
import android.widget.AbsListView;

import com.chinaums.qmf3g.model.MoreTextFunction;
import com.xm.xmsmk.R;

import java.util.List;

public class ArrowFunctionAdapter extends BaseHolderAdapter<MoreTextFunction> {

    protected AbsListView.LayoutParams itemParams;

    public ArrowFunctionAdapter(Context context, List<MoreTextFunction> dataList, int layoutID, float itemHeight) {
        super(context, dataList, layoutID);
        // Adding 0.5 before the int cast rounds a non-negative height to the nearest pixel, so
        // 48.6 becomes 49 and 48.4 becomes 48.
        itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (itemHeight + 0.5f));
    }

    @Override
    public void bindItem(CommonViewHolder holder, MoreTextFunction item, int position) {
        holder.getRootView().setLayoutParams(itemParams);

        holder.setText2(R.id.tv_name, context.getString(item.nameResId));

        holder.setVisible(R.id.layout_arrow, item.hasArrow);

        holder.setText2(R.id.tv_sub_name, item.subName);
        // isCert true turns the sub name gray and false turns it blue_app, so both branches
        // overwrite any colour left on a recycled row.
        holder.setTextColorByState(R.id.tv_sub_name, item.isCert);

        holder.setVisible(R.id.layout_icon, false);
    }
}
