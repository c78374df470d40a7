/*
 * Wraps a single list of card number strings, which is null until set and is printed element by
 * element in toString.
 */
package com.fenbetor.ylzpayment.sdk.bean.account;

import com.fenbetor.ylzpayment.sdk.bean.BaseBean;

import java.util.List;

/**
 * Description: 典型的非银行账号类的entity.
 */

public class SbcardEntity extends BaseBean {

    private List<String> sscardNoList;

    public List<String> getSscardNoList() {
        return sscardNoList;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setSscardNoList(List<String> sscardNoList) {
        this.sscardNoList = sscardNoList;
    }

    @Override
    public String toString() {
        return "SbcardEntity{" +
                "sscardNoList=" + sscardNoList +
                '}';
    }
}
