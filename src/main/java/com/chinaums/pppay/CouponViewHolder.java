/*
 * Holds the child views of one coupon row; CouponListAdapter fills it when inflating a row and
 * stores it as the view tag.
 */
package com.chinaums.pppay;

import android.widget.LinearLayout;
import android.widget.TextView;

final class CouponViewHolder {
	final SelectCouponActivity activity;
	LinearLayout layout; // 整体行布局
	TextView valueText; // 优惠券面值
	TextView merchantText; // 商户名称
	TextView useRuleText; // 优惠券使用规则
	TextView expDateText; // 有效期
	LinearLayout arrowLayout; // 选择区域
	
	CouponViewHolder(SelectCouponActivity activity) {
		this.activity = activity;
	}
}
