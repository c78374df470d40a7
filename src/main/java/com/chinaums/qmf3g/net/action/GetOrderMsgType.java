/*
 * Asks the v1 generic query endpoint which msgType an order uses. It builds on OrderActionRequest
 * and NormalBaseResponse from the opensdk package instead of the local net classes.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.OrderActionRequest;

/** 查询订单的msgType */
public class GetOrderMsgType {
    public static class Request extends OrderActionRequest {
        /**
         * Held as a plain field preset to "11000025", not returned from a getMsgType override as
         * in the other requests.
         */
        public String msgType = "11000025";

        @Override
        public String getActionVersion() {
            return "v1";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/query";
        }
    }

    public static class Response extends NormalBaseResponse {
        public String msgType;
    }
}
