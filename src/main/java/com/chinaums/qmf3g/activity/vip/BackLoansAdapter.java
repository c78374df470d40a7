/*
 * Binds the loan repayment records in ActivityBackLoansDetails.details to list rows. Each call
 * reads that shared list, so entries that LoanDetailsCallback appends show up after
 * notifyDataSetChanged. Each row keeps a BackLoansHolder in its tag, so recycled views skip the
 * view lookups.
 */
package com.chinaums.qmf3g.activity.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chinaums.qmf3g.net.action.XmAccumFundLoansDetailQAction;
import com.xm.xmsmk.R;

class BackLoansAdapter extends BaseAdapter {
    final ActivityBackLoansDetails activity;

    BackLoansAdapter(ActivityBackLoansDetails activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give a count of 0, so no rows show before the first
        // page arrives.
        return this.activity.details != null && this.activity.details.size() > 0?this.activity.details.size():0;
    }

    @Override
    public Object getItem(int position) {
        return this.activity.details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BackLoansHolder holder;
        // A new row is inflated and its four text views are looked up once; a recycled row gets
        // its holder back from the tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_details_back_loans, null);
            holder = new BackLoansHolder(this.activity);
            holder.loanDateView = (TextView)convertView.findViewById(R.id.tv_detail_loanDate);
            holder.loanDetailTypeView = (TextView)convertView.findViewById(R.id.tv_detail_loanDetailType);
            holder.loanAmtView = (TextView)convertView.findViewById(R.id.tv_detail_loanAmt);
            holder.loanBalanceView = (TextView)convertView.findViewById(R.id.tv_detail_loanBalance);
            convertView.setTag(holder);
        } else {
            holder = (BackLoansHolder)convertView.getTag();
        }

        holder.loanDateView.setText(this.activity.details.get(position).loanDate);
        holder.loanDetailTypeView.setText(this.activity.details.get(position).loanDetailType);
        // The amount and balance are turned into strings by concatenation before they are shown.
        holder.loanAmtView.setText("" + ((XmAccumFundLoansDetailQAction.XmPersonQResponse.Detail)this.activity.details.get(position)).loanAmt);
        holder.loanBalanceView.setText("" + ((XmAccumFundLoansDetailQAction.XmPersonQResponse.Detail)this.activity.details.get(position)).loanBalance);
        return convertView;
    }
}
