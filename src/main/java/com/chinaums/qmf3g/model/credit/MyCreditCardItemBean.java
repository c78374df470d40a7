package com.chinaums.qmf3g.model.credit;

import java.io.Serializable;

/**
 * One bound credit card in the credit-card list.
 */
public class MyCreditCardItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String dueDate;
    public String isDueDateNotice;
    public String bankCode;
    public com.chinaums.qmf3g.model.bank.BindBankCard bankCard;

    private String bankName;
    private String cardType;
    private String cardNumber;
    private int primaryColor;
    private int logoId;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }
}
