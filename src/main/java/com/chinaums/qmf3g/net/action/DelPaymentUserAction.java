/*
 * Pairs a request to the generic info endpoint that carries a business type and an id with a
 * response that adds no fields to NormalBaseResponse.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * Only groups its request and response classes.
 */
public class DelPaymentUserAction {
    public static class DelPaymentUserRequest extends NormalRequest {
        public String bizType;
        public String id;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "71000083";
        }
    }

    /**
     * Empty body, so callers have only the fields inherited from NormalBaseResponse.
     */
    public static class DelPaymentUserResponse extends NormalBaseResponse {

    }
}
