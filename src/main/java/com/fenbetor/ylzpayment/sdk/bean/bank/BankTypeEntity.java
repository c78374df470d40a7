/*
 * Has no setter; Gson fills bankCardType from the key of that name, and it stays null when that
 * key is missing.
 */
package com.fenbetor.ylzpayment.sdk.bean.bank;

/**
 * Description: 银行类型的entity.
 */

public class BankTypeEntity {

    private BankTypeEntityItem bankCardType;

    public BankTypeEntityItem getBankCardType() {
        return bankCardType;
    }

    @Override
    public String toString() {
        return "BankTypeEntity{" +
                "bankCardType=" + bankCardType +
                '}';
    }
}
