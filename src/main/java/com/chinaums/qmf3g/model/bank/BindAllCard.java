/*
 * Serializable record of one bound card: bank code and name, phone, card number, debit or credit
 * flag, use, bind date and note.
 */
package com.chinaums.qmf3g.model.bank;

import java.io.Serializable;

/**
 * 已绑定的卡
 */
public class BindAllCard implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bankCode;
    public String bankName;
    public String cardPhone;         //手机号
    public String bankCardNo;
    public String debitCreditFlag;   //信用卡 or 借记卡
    public String useType;           //卡的用途
    public String bindDate;          //绑卡时间
    public String tips;              //卡备注
}
