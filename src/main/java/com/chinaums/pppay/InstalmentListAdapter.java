/*
 * Shows instalment plans as list rows, one per InstalmentInfo in the list given at construction.
 * Each row shows either the number of periods with the amount and fee per period, or a
 * no-instalment label when there is one period or fewer. The row at the activity's
 * selectedPosition also shows a tick.
 */
package com.chinaums.pppay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.pppay.model.InstalmentInfo;
import com.chinaums.pppay.util.AppUtil;

import java.util.List;

final class InstalmentListAdapter extends BaseAdapter {

    final ActivitySelectInstall activity;

    /**
     * Kept as the reference passed in, so later changes to that list appear once
     * notifyDataSetChanged is called.
     */
    private List<InstalmentInfo> instalmentList;

    public InstalmentListAdapter(ActivitySelectInstall activitySelectInstall, List itemList) {
        activity = activitySelectInstall;
        instalmentList = itemList;
    }

    private InstalmentInfo getInstalment(int position) {
        return instalmentList.get(position);
    }

    @Override
    public int getCount() {
        return instalmentList.size();
    }

    @Override
    public Object getItem(int position) {
        return getInstalment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        InstalmentViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new InstalmentViewHolder(this);
            view = View.inflate(activity, R.layout.layout_item_install_list, null);

            viewHolder.periodView = (TextView) view.findViewById(R.id.tv_install_period);
            viewHolder.feeView = (TextView) view.findViewById(R.id.tv_install_fee);
            viewHolder.selectIcon = (ImageView) view.findViewById(R.id.cb_install_select);

            view.setTag(viewHolder);
        }
        else {
            viewHolder = (InstalmentViewHolder) view.getTag();
        }

        InstalmentInfo info = getInstalment(position);
        // installPeriod is a string; Integer.valueOf throws NumberFormatException if it is not a
        // whole number.
        int period = Integer.valueOf(info.installPeriod);
        // A period of 1 or less shows the no-instalment text and hides the fee line; a period of
        // 12 instead shows "12期×￥" followed by the formatted per-period amount.
        if (period <= 1) {
            viewHolder.periodView.setText(R.string.no_period);
            viewHolder.feeView.setVisibility(View.GONE);
        }
        else {
            viewHolder.periodView.setText(info.installPeriod + "期×￥" + AppUtil.formatAmount(info.instalmentAmt, 1));
            viewHolder.feeView.setText("手续费￥" + AppUtil.formatAmount(info.installmentFee, 1) + "/期");
            // Shown again here because a recycled row may come from a no-instalment row whose fee
            // line was hidden.
            viewHolder.feeView.setVisibility(View.VISIBLE);
        }

        // Only the row at selectedPosition shows the tick; the else branch clears it on recycled
        // rows.
        if (position == activity.selectedPosition) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }

        return view;
    }

}
