/*
 * A plain serializable record of one card's display data: every member only stores or returns its
 * field, and nothing is checked or derived, so unset strings stay null and unset ints stay 0.
 */
package com.chinaums.qmf3g.model;

import java.io.Serializable;

/**
 * One card in the card bag or bank-card list: bank, type text, number, colours and background resources.
 */
public class MyBankCardItemBean implements Serializable {

    /**
     * Kept fixed so that a serialized card still reads back after fields are added;
     * MyCreditCardItemBean declares its own value.
     */
    private static final long serialVersionUID = 1L;

    private String bankName;
    private String cardType;
    private String cardNumber;
    private int primaryColor;
    private int logoId;
    /**
     * MyCreditCardItemBean declares a public bankCode of its own, which hides this private field;
     * getBankCode and setBankCode reach only this one.
     */
    private String bankCode;
    private int itemBgId;
    private int detailBgId;
    /**
     * Held as text, not a boolean, and passed through as given.
     */
    private String authenticationState;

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

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public int getItemBgId() {
        return itemBgId;
    }

    public void setItemBgId(int itemBgId) {
        this.itemBgId = itemBgId;
    }

    public int getDetailBgId() {
        return detailBgId;
    }

    public void setDetailBgId(int detailBgId) {
        this.detailBgId = detailBgId;
    }

    public String getAuthenticationState() {
        return authenticationState;
    }

    public void setAuthenticationState(String authenticationState) {
        this.authenticationState = authenticationState;
    }
}
