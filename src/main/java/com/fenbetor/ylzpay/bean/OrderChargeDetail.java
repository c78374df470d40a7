/*
 * One order detail row, a goods name and a price string, with getters only.
 */
package com.fenbetor.ylzpay.bean;

import java.io.Serializable;

/**
 * 订单明细中的一行：商品名称与价格。
 */
public class OrderChargeDetail implements Serializable {

	private String goodsName;
	private String price;

	public String getGoodsName() {
		return goodsName;
	}

	public String getPrice() {
		return price;
	}
}
