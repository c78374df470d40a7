/*
 * Describes one bank entry in a BankEntity list by name, code, image address and sort letters,
 * each a String with getter and setter.
 */
package com.fenbetor.ylzpayment.sdk.bean.bank;

import com.fenbetor.ylzpayment.sdk.bean.BaseBean;

/**
 * Description: 银行item.
 */

public class BankItem extends BaseBean {

    /**
     * None of these fields carries a SerializedName, so Gson matches them to JSON keys by their
     * exact names, and renaming one stops it being filled from the response.
     */
    private String bankName;
    private String bankCode;
    private String bankImageUrl;
    private String sortLetters;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankImageUrl() {
        return bankImageUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankImageUrl(String bankImageUrl) {
        this.bankImageUrl = bankImageUrl;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public String toString() {
        return "BankItem{" +
                "bankName='" + bankName + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", bankImageUrl='" + bankImageUrl + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }
}
