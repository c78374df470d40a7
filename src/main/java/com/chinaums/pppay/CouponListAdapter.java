/*
 * Binds coupon items into list rows for SelectCouponActivity and reuses each row's
 * CouponViewHolder from the view tag. The type given at construction picks the row background and
 * whether the select area reacts. Types 1 and 2 get the used background and no listener. Any other
 * type gets the normal background plus a CouponItemClickListener that reports the row position
 * back to the activity.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.model.CouponItemInfo;

import java.util.ArrayList;

final class CouponListAdapter extends BaseAdapter {
	final SelectCouponActivity activity;
	private Context context;
	/**
	 * This is the same list object the caller passes, not a copy; getCount treats null as empty.
	 */
	ArrayList<CouponItemInfo> coupons;// 优惠券item
	private int couponType = 0;
	
	CouponListAdapter(SelectCouponActivity activity, Context context, ArrayList<CouponItemInfo> couponItemList, int type) {
		this.activity = activity;
    	this.context = context;
    	this.coupons = couponItemList;
    	this.couponType = type;
    }

    @Override
    public final int getCount() {
        return (coupons !=null && coupons.size() > 0) ? coupons.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

	@Override
    public final View getView(final int position, View convertView, ViewGroup paramViewGroup) {
    	final CouponViewHolder holder;
        if (convertView == null) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.adapter_coupon_item, null);
        	holder = new CouponViewHolder(activity);
        	holder.layout = (LinearLayout) convertView.findViewById(R.id.coupon_layout);
        	holder.valueText = (TextView) convertView.findViewById(R.id.coupon_value);
        	holder.merchantText = (TextView) convertView.findViewById(R.id.coupon_merchant);
        	holder.useRuleText = (TextView) convertView.findViewById(R.id.coupon_use_rule);
        	holder.expDateText = (TextView) convertView.findViewById(R.id.coupon_exp_date);
        	holder.arrowLayout = (LinearLayout) convertView.findViewById(R.id.coupon_right_arrow_layout);
        	convertView.setTag(holder);
        } else {
        	holder = (CouponViewHolder) convertView.getTag();
        }
        
        // The type is fixed for each adapter, so recycled rows keep the same background and
        // listener rules.
        switch (couponType) {
        case 1:
        	holder.layout.setBackgroundResource(R.drawable.coupon_used_item__bg);
        	break;
        
        case 2:
        	holder.layout.setBackgroundResource(R.drawable.coupon_used_item__bg);
        	break;
        	
        default:
        	holder.layout.setBackgroundResource(R.drawable.coupon_item_bg);
        	// A new listener is set on each bind because a recycled row now shows another
        	// position; without it, a tap would select the item the row showed before.
        	holder.arrowLayout.setOnClickListener(new CouponItemClickListener(this, position));
        	break;
        }
        
        String couponValue = coupons.get(position).couponValue;
        holder.valueText.setText(couponValue);
        
        String merchantName = coupons.get(position).subtitle;
        holder.merchantText.setText(merchantName);
        
        // 有效时间段
        final String validTime = SelectCouponActivity.formatValidPeriod(
        		coupons.get(position).beginTime, 
        		coupons.get(position).endTime);
        // The period text comes from SelectCouponActivity.formatValidPeriod using the item's begin
        // and end times.
        holder.expDateText.setText(validTime);
        
        return convertView;
    }

}
