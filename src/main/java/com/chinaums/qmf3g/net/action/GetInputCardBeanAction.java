/*
 * Looks up a typed-in bank card number, with business and sub-business types, on the generic info
 * endpoint. The response gives its bank name and code, card type, a verify flag, the bound source
 * and a memo.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * Only groups its request and response classes.
 */
public class GetInputCardBeanAction {
    public static class GetInputCardBeanRequest extends NormalRequest {
        public String bankCard;
        public String bizType;
        public String subBizType;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "79902188";
        }
    }

    public static class GetInputCardBeanResponse extends NormalBaseResponse {
        public String bankName;
        public String bankCode;
        public String cardType;
        /**
         * All flags arrive as strings, so callers compare text values, not booleans.
         */
        public String canVerifyFlag;
        public String boundSource;
        public String memo;

    }
}
