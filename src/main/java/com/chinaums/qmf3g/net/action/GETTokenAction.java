/*
 * Defines a token fetch from the user/cp/token/get URI; the response holds a single token string.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * Only groups its request and response classes.
 */
public class GETTokenAction {
    public static class GETTokenRequest extends NormalRequest {
        @Override
        public String getMsgType() {
            // This request gives null as its message type, not the empty string used by
            // GetHistoryCardListRequest.
            return null;
        }

        @Override
        public String getActionUri() {
            return "user/cp/token/get";
        }
    }

    public static class GETTokenResponse extends NormalBaseResponse {
        public String token;
    }
}
