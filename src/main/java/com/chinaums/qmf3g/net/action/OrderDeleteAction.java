/*
 * Builds a request that names an order by orderId plus a state value for the generic info
 * endpoint, under a fixed message type. The reply type adds nothing to NormalBaseResponse.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * 删除订单
 */
public class OrderDeleteAction {

    public static class OrderDeleteRequest extends NormalRequest {
        public String orderId;
        public String state;

        @Override
        public String getMsgType() {
            return "71000041";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class OrderDeleteResponse extends NormalBaseResponse {
    }
}
