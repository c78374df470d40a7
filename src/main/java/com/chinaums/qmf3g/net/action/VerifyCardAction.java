/*
 * Checks a bank card through "mobile/generic/info" with a fixed message type. The request sends
 * card number, card name, business and sub-business types and a filter. The response reports card
 * type, binding source, verify flag, bank code and name, tips and a DynamicElements object.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.activity.functions.secondpay.model.DynamicElements;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * 验证银行卡
 **/

public class VerifyCardAction {

    public static class VerifyCardRequest extends NormalRequest {
        public String bizType;
        public String bankCardNo;
        public String cardName;
        public String subBizType;
        public String filter;

        @Override
        public String getMsgType() {
            return "71000074";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class VerifyCardResponse extends NormalBaseResponse {
        public String cardType;
        public String boundSource;
        public String canVerifyFlag;
        public String bankCode;
        public String bankName;
        /**
         * Initialised to an empty string, so it reads "" rather than null when it is never
         * assigned.
         */
        public String tips = "";
        public DynamicElements dynamicElements;
    }
}
