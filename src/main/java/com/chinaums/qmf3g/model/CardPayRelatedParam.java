/*
 * Serializable bag of public fields for one card payment: card and holder details, amount, order
 * ids, encrypted secrets, merchant and terminal ids, and flow settings.
 */
package com.chinaums.qmf3g.model;

import java.io.Serializable;

public class CardPayRelatedParam implements Serializable {
	public String bankName;
	public String bankCode;
	public String cardNo;
	public String userName;
	public String payAmount;
	public String orderId;
	public String merOrderId;
	public String expiDate;
	public String cardType;
	public String encryptedCvn2;
	public String encryptedPwd;
	
	public String billsMID;
	public String billsTID;
	
	public String msgType;
	public String payType;
	public String saleType;
	public String cardPhone;
	public String voucherId;
	public String smsCode;
	public String dcKey;
	
	public String payChannel;
	public String optionalFactor;
	public String requiredFactor;
	public String callFlow;
	
	/**
	 * Both flags stay false unless a caller sets them.
	 */
	public boolean isDynamicCardPay;
	public boolean is3rdPay;

}
