/*
 * Binds the cost records in ActivityHistoryResult.details to list rows showing amount, payment
 * date and site name. CostListCallback appends pages to that same list, so this adapter always
 * reads the current list. Each row's views are cached in a CostListHolder stored as the view tag.
 */
package com.chinaums.qmf3g.activity.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chinaums.qmf3g.net.action.XmDrugstoreCostListQueryAction;
import com.xm.xmsmk.R;

class CostListAdapter extends BaseAdapter {
    final ActivityHistoryResult result;

    CostListAdapter(ActivityHistoryResult result) {
        this.result = result;
    }

    @Override
    public int getCount() {
        // Returns 0 for both a null list and an empty one.
        return this.result.details != null && this.result.details.size() > 0?this.result.details.size():0;
    }

    @Override
    public Object getItem(int position) {
        return this.result.details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CostListHolder holder;
        // Inflation and view lookup happen only for new rows; recycled rows reuse the holder from
        // their tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.result).inflate(R.layout.item_cost_list, null);
            holder = new CostListHolder(this.result);
            holder.amountView = (TextView)convertView.findViewById(R.id.tv_cost_amount);
            holder.payDateView = (TextView)convertView.findViewById(R.id.tv_cost_payDate);
            holder.siteNameView = (TextView)convertView.findViewById(R.id.tv_cost_siteName);
            convertView.setTag(holder);
        } else {
            holder = (CostListHolder)convertView.getTag();
        }

        // The amount is shown in its string form.
        holder.amountView.setText("" + ((XmDrugstoreCostListQueryAction.XmQueryResponse.Detail)this.result.details.get(position)).amount);
        holder.payDateView.setText(this.result.details.get(position).payDate);
        holder.siteNameView.setText(this.result.details.get(position).siteName);
        return convertView;
    }
}
