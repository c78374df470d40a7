package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;

/**
 * Every value arrives as text, acctBalance included, so parse it before any arithmetic.
 */
public class DefaultPayModeAction$DefaultPayModeResponse extends NormalBaseResponse {
    public String payMethod;
    public String bankName;
    public String bankCode;
    public String bankCardNo;
    public String cardType;
    public String cardPhone;
    public String memo;
    public String acctBalance;
}
