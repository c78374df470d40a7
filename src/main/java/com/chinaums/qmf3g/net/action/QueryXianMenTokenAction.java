/*
 * Pairs a query request, sent to the generic info endpoint under a fixed message type, with a
 * response whose only added field is the returned token.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/** 厦门通动态口令Action */
public class QueryXianMenTokenAction {
    public static class QueryRequest extends NormalRequest {

        public String tokenType = "LIBRARY";

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "77801155";
        }
    }
    public static class QueryResponse extends NormalBaseResponse {

        public String token;
    }
}
