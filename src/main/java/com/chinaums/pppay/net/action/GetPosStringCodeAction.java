package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.OrderInfo;
import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Issues a pay code for the chosen card, or returns the order it was already used for. */
public class GetPosStringCodeAction {

    public static class Request extends BaseRequest {

        public String cardNo;
        public String paymentMedium;
        public String obfuscatedId;
        public String seed;
        public String payToken;
        public String paySn;
        public String orderId;
        public String couponNo;

        public Request() {
            super("getPosStringCode");
        }
    }

    public static class Response extends BaseResponse {

        public String sn;
        public String invalidTime;
        public String orderId;
        public String respInfo;
        public OrderInfo order;
    }
}
