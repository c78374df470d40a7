/*
 * Declares a query to the generic query endpoint with a mobile number, card number, call flow and
 * the required and optional factors, and a response that adds no fields.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * Only groups its request and response classes.
 */
public class DynamicNoCardPaySmsAction {
    public static class DynamicNoCardPaySmsRequest extends NormalRequest {
        public String mobileNo;
        public String requiredFactor;
        public String optionalFactor;
        public String callFlow;
        public String payCardNo;

        @Override
        public String getActionUri() {
            return "mobile/generic/query";
        }

        @Override
        public String getMsgType() {
            return "19903302";
        }
    }

    /**
     * Callers have only the inherited NormalBaseResponse fields.
     */
    public static class DynamicNoCardPaySmsResponse extends NormalBaseResponse {

    }
}
