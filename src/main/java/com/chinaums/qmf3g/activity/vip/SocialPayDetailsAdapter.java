/*
 * Binds the social payment records in ActivitySocialPayDetails.details to rows showing month,
 * account name and paid amount. SocialPayDetailsCallback appends pages to that list. Each inflated
 * row keeps a SocialPayDetailsHolder in its tag, so recycled views skip the lookups.
 */
package com.chinaums.qmf3g.activity.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chinaums.qmf3g.model.XmSocialPayDetailsQAction;
import com.xm.xmsmk.R;

class SocialPayDetailsAdapter extends BaseAdapter {
    final ActivitySocialPayDetails activity;

    SocialPayDetailsAdapter(ActivitySocialPayDetails activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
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
        SocialPayDetailsHolder holder;
        // Only a new row is inflated and searched for its views; a recycled row reads its holder
        // back from the tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_social_detail, null);
            holder = new SocialPayDetailsHolder(this.activity);
            holder.monthToView = (TextView)convertView.findViewById(R.id.tv_detail_monthTo);
            holder.accNameView = (TextView)convertView.findViewById(R.id.tv_detail_accName);
            holder.payAmtView = (TextView)convertView.findViewById(R.id.tv_detail_payAmt);
            convertView.setTag(holder);
        } else {
            holder = (SocialPayDetailsHolder)convertView.getTag();
        }

        holder.monthToView.setText(this.activity.details.get(position).monthTo);
        holder.accNameView.setText(this.activity.details.get(position).accName);
        // payAmt is shown in its string form.
        holder.payAmtView.setText("" + ((XmSocialPayDetailsQAction.XmPersonQResponse.Detail)this.activity.details.get(position)).payAmt);
        return convertView;
    }
}
