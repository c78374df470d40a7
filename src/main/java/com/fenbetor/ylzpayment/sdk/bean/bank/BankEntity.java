/*
 * Holds the bank list that BankResult carries as its entity, filled by Gson from the bank key.
 */
package com.fenbetor.ylzpayment.sdk.bean.bank;

import com.fenbetor.ylzpayment.sdk.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 银行bean的entity.
 */

public class BankEntity extends BaseBean {
    /**
     * Starts empty; Gson runs the default constructor, so the list stays empty when the key is
     * absent, but setBank(null) leaves it null.
     */
    private List<BankItem> bank = new ArrayList<>();

    public List<BankItem> getBank() {
        return bank;
    }

    public void setBank(List<BankItem> bank) {
        this.bank = bank;
    }

    @Override
    public String toString() {
        return "BankEntity{" +
                "bank=" + bank +
                '}';
    }
}
