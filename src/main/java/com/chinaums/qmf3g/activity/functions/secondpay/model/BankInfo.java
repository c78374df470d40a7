package com.chinaums.qmf3g.activity.functions.secondpay.model;

import java.io.Serializable;

/**
 * A bank of the supported-card list: cardType "1"/"c" credit, "0"/"d" debit; supported "1" when
 * cards of that type can be bound.
 */
public class BankInfo implements Serializable {

	public String bankCode;

	public String bankName;

	public String cardType;

	public String indexNum;

	public String supported;
}
