/*
 * List adapter for ActivityPaymentDetails that reads rows straight from the activity's items list
 * on every call. Rows use item_details_list and the view-holder pattern. A new row view gets a
 * PaymentDetailsViewHolder stored as its tag, and a recycled one reuses it, so findViewById runs
 * once per row view.
 */
package com.chinaums.qmf3g.activity.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xm.xmsmk.R;

class PaymentDetailsAdapter extends BaseAdapter {

    final ActivityPaymentDetails activity;
    PaymentDetailsAdapter(ActivityPaymentDetails activity){
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows before items is set.
        return (activity.items != null && activity.items.size() > 0)
                ? activity.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentDetailsViewHolder holder = null;
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_details_list, null);
            holder = new PaymentDetailsViewHolder(activity);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_detail_chargeDate);
            holder.remarkView = (TextView) convertView.findViewById(R.id.tv_detail_remark);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_detail_amount);
            holder.balanceView = (TextView) convertView.findViewById(R.id.tv_detail_balance);
            convertView.setTag(holder);
        } else {
            holder = (PaymentDetailsViewHolder) convertView.getTag();
        }
        holder.dateView.setText(activity.items.get(position).chargeDate);
        holder.remarkView.setText(activity.items.get(position).remark);
        holder.amountView.setText(activity.items.get(position).amount);
        // Date, remark and amount are shown as given. Only the balance gets a ¥ prefix, so a
        // balance of "12.50" shows as ¥12.50.
        holder.balanceView.setText("¥" + activity.items.get(position).balance);
        return convertView;
    }
}
