/*
 * Plain data holder for card entry values; each field is public and starts null.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.model;

public class DynamicElements {
	public String bankCardPin;
	
	public String certNo;

	public String cardExpire;//信用卡有效期
	
	public String cvn2;//信用卡cvn
	
	public String bankCode;//银行编号
	
	public String cardPhone;//银行卡手机号
}
