/*
 * Caches the views of one coupon row so AllCouponsListAdapter can rebind a recycled row from its
 * tag. Valid rows fill only the three text views, and header rows leave choicedLayout unset.
 */
package com.chinaums.pppay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Desc 优惠券试图持有者
 */
public final class AllCouponsViewHolder {

    final AllCouponsListAdapter adapter;

    /** 优惠券面值 */
    public TextView valueView;

    /** 优惠券标题 */
    public TextView titleView;

    /** 优惠券有效期 */
    public TextView durationView;

    /** 选择框 */
    public CheckBox checkBox;

    /** 选择框所在布局 */
    public View choicedLayout;

    public AllCouponsViewHolder(AllCouponsListAdapter paramCouponListAdapter) {

        this.adapter = paramCouponListAdapter;
    }

}
