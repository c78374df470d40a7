/*
 * Holds card-type details for a bank card, namely bin fields, card length and kind, card name and
 * creation data, all as Strings filled by Gson from keys of the same names.
 */
package com.fenbetor.ylzpayment.sdk.bean.bank;

/**
 * Description: 银行类型entity中的item.
 */

public class BankTypeEntityItem {

    /**
     * Only bankCode and bankName have getters, and no method here besides toString reads the other
     * nine fields, so exposing one means adding a getter.
     */
    private String binId;
    private String bankCode;
    private String bankName;
    /**
     * cardLength and binLength are Strings, so comparing them with a card number's length needs
     * parsing first.
     */
    private String cardLength;
    private String binLength;
    private String binValue;
    private String cardName;
    private String cardKind;
    private String creator;
    private String crtDate;
    private String crtTime;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public String toString() {
        return "BankTypeEntityItem{" +
                "binId='" + binId + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", bankName='" + bankName + '\'' +
                ", cardLength='" + cardLength + '\'' +
                ", binLength='" + binLength + '\'' +
                ", binValue='" + binValue + '\'' +
                ", cardName='" + cardName + '\'' +
                ", cardKind='" + cardKind + '\'' +
                ", creator='" + creator + '\'' +
                ", crtDate='" + crtDate + '\'' +
                ", crtTime='" + crtTime + '\'' +
                '}';
    }
}
