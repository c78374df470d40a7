/*
 * Lists the activity's amounts array as selectable rows, each showing the amount with a fixed unit
 * suffix. Any row whose amount equals selectedAmount gets a red highlight and a tick. Count and
 * content are read from the activity on every call, so changes there appear after a refresh.
 */
package com.chinaums.pppay;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class MicroFreeAmountAdapter extends BaseAdapter {

    final ActivitySelectMicroFreeAmount activity;

    MicroFreeAmountAdapter(ActivitySelectMicroFreeAmount activitySelectMicroFreeAmount) {
        this.activity = activitySelectMicroFreeAmount;
    }

    @Override
    public int getCount() {
        return this.activity.amounts.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.amounts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MicroFreeAmountViewHolder vh = null;
        if (view == null) {
            view = View.inflate(activity.getApplicationContext(), R.layout.item_lv_select_micro_free_amount, null);
            vh = new MicroFreeAmountViewHolder(this);
            vh.amountView = (TextView) view.findViewById(R.id.tv_amount);
            vh.selectIcon = (ImageView) view.findViewById(R.id.cb_select);
            vh.dividerView = view.findViewById(R.id.v_divider_line);
            view.setTag(vh);
        }
        else {
            vh = (MicroFreeAmountViewHolder) view.getTag();
        }

        vh.amountView.setText(activity.amounts[position] + "元/笔");

        boolean selected = (activity.amounts[position] == activity.selectedAmount);

        // Both branches set the icon and the text color, so a recycled row never keeps the
        // previous row's highlight.
        if (selected) {
            vh.selectIcon.setVisibility(View.VISIBLE);
            vh.amountView.setTextColor(activity.getResources().getColor(R.color.red_ed2d32));
        }
        else {
            vh.selectIcon.setVisibility(View.GONE);
            vh.amountView.setTextColor(Color.BLACK);
        }

        // Only the last row hides its divider; with 4 amounts, position 3 has none.
        if (position == getCount() - 1) {
            vh.dividerView.setVisibility(View.GONE);
        }
        else {
            vh.dividerView.setVisibility(View.VISIBLE);
        }

        return view;
    }


}
