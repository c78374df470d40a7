/*
 * Mutable list item naming a bank and whether it accepts credit and debit cards; the constructor
 * sets all three values and each has a getter and setter, with no validation, so a null bank name
 * is stored as given.
 */
package com.chinaums.qmf3g.model;

public class SupportBankCardsListItemBean {
    private String bankName;
    private boolean supportCreditCard;
    private boolean supportDebitCard;

    public SupportBankCardsListItemBean(String bankName, boolean supportCreditCard, boolean supportDebitCard) {
        this.bankName = bankName;
        this.supportCreditCard = supportCreditCard;
        this.supportDebitCard = supportDebitCard;

    }

    public String getBankName() {
        return bankName;
    }

    public boolean isSupportCreditCard() {
        return supportCreditCard;
    }

    public boolean isSupportDebitCard() {
        return supportDebitCard;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setSupportCreditCard(boolean supportCredCard) {
        this.supportCreditCard = supportCredCard;
    }

    public void setSupportDebitCard(boolean supportDebitCard) {
        this.supportDebitCard = supportDebitCard;
    }
}
