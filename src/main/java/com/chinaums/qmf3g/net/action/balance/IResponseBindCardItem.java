/*
 * Serializable holder for one bound bank card in CrashoutCardListResponse.bindCardDetail; every
 * field is a raw string.
 */
package com.chinaums.qmf3g.net.action.balance;

import java.io.Serializable;

public class IResponseBindCardItem implements Serializable{
	
	public String bankCardNo;
	public String tips;
	public String debitCreditFlag;
	public String cardPhone;
	public String useType;
	public String bankCode;
	public String bankName;
	public String bindDate;

}
