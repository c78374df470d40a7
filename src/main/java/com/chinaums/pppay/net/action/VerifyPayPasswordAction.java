package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Checks the pay password before a payment; with an order it returns the pay token. */
public class VerifyPayPasswordAction {

    public static class Request extends BaseRequest {

        public String payPassword;
        public String keyId;
        public String cardNo;
        public String amount;
        public String merOrderId;
        public String couponNo;

        public Request() {
            super("verifyPayPassword");
        }
    }

    public static class Response extends RegisterVerifyTokenAction.Response {
    }
}
