package com.chinaums.pppay.model;

/** The pay token the server issued after verification, used to show a pay code without a password. */
public class PayTokenInfo {

    public String paySn;

    public String payToken;

    public String payTokenEndDate;

    public String payTokenInvalidTime;

    public void clear() {
        paySn = null;
        payToken = null;
        payTokenEndDate = null;
        payTokenInvalidTime = null;
    }
}
