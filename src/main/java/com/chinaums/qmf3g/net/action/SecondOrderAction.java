/*
 * Pairs an order-creation request with its reply: the request carries amount, bank, transfer
 * account, certificate type and user details, and the response returns the new order's id, memo
 * and time.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class SecondOrderAction {

    public static class SecondOrderRequest extends NormalRequest {
        // 生成订单所需信息
        public String amount;
        public String bankName;
        public String transferCardType;
        public String transferAccount;
        public String transferBankName;
        public String certType;
        public String userName;
        public String userId;

        /**
         * A constant for every instance, so the field values never change the message type or the
         * "mobile/generic/pay" path.
         */
        @Override
        public String getMsgType() {
            return "69901310";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }
    }

    public static class SecondOrderResponse extends NormalBaseResponse {
        public String orderId;
        public String memo;
        public String orderTime;
    }
}
