/*
 * Defines a request to the generic va endpoint that has no fields, and a response whose strings
 * describe one payment mode: method, bank name and code, card number, type and phone, a memo and
 * an account balance.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * Only groups its request and response classes.
 */
public class DefaultPayModeAction {
    /**
     * Declares no fields; only the URI and message type are set here.
     */
    public static class DefaultPayModeRequest extends NormalRequest {
        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

        @Override
        public String getMsgType() {
            return "19904561";
        }
    }

    public static class DefaultPayModeResponse extends NormalBaseResponse {
        public String payMethod;
        public String bankName;
        public String bankCode;
        public String bankCardNo;
        public String cardType;
        public String cardPhone;
        public String memo;
        public String acctBalance;
    }
}
