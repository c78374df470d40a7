package com.chinaums.pppay.model;

import java.io.Serializable;

/**
 * One way to pay shown in the card list: a bank card, the account balance (paymentMedium "9") or
 * another medium.
 */
public class UserPayItemInfo implements Serializable {

    public String paymentMedium;

    public String cardType;

    public String bankName;

    public String bankCode;

    public String cardNum;

    public String obfuscatedId;

    public String seed;

    public String expDate;
}
