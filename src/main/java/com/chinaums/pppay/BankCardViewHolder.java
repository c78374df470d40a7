/*
 * Holds the child views of one payment-method row; SelectBankCardAdapter creates it once per
 * inflated row and keeps it as that row's view tag.
 */
package com.chinaums.pppay;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BankCardViewHolder {
	final SelectBankCardActivity activity;
	ImageView bankLogo; // 银行logo图标
	TextView nameAndCardTypeText; // 银行名称信息
	TextView tailText; // 附加信息
	LinearLayout balanceAbleLayout; // 可用余额Layout
	TextView balanceAbleText; // 可用余额
	ImageView arrowImage; // 选择对勾 
	TextView couponText; // 优惠信息
	
	BankCardViewHolder(SelectBankCardActivity activity) {
		this.activity = activity;
	}
}
