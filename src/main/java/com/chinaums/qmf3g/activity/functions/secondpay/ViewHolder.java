/*
 * Holds the views of one card row of SecondReceiveAdapter together with that adapter. The view
 * fields start null and are assigned after construction.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewHolder设计模式辅助类
 * 
 */
class ViewHolder {
	/**
	 * Adapter this holder belongs to, fixed at construction.
	 */
	final SecondReceiveAdapter owner;
	/**
	 * 容器视图
	 */
	LinearLayout container;
	/**
	 * 图卡图标视图
	 */
	ImageView icon;
	/**
	 * 银行名称视图
	 */
	TextView bankName;

	/**
	 * 银行卡卡号视图
	 */
	TextView cardNumber;
	/**
	 * 银行卡类型视图
	 */
	TextView cardType;
	/**
	 * 默认卡复选框
	 */
	CheckBox defaultBox;
	/**
	 * 是否选择框
	 */
	CheckBox selectBox;
	
	ViewHolder(SecondReceiveAdapter owner) {
		this.owner = owner;
	}
}
