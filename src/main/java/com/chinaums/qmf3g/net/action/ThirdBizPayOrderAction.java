/*
 * Creates an order for a third-party business payment. Merchant, order, user, signature and notify
 * fields go to "mobile/generic/order" with a fixed message type, and the response adds no fields.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class ThirdBizPayOrderAction {

    public static class ThirdBizPayOrderRequest extends NormalRequest {

        public String agentMID;

        public String merOrderId;

        public String merchantUserId;

        public String sign;

        public String signType;

        /**
         * Defaults to "0", so an amount that is never assigned holds "0" rather than null.
         */
        public String amount = "0";

        public String notifyUrl;

        public String billsMID;

        public String billsTID;

        @Override
        public String getMsgType() {
            return "61000564";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/order";
        }
    }

    public static class ThirdBizPayOrderResponse extends NormalBaseResponse {

    }
}
