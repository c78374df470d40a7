package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.DynamicElements;
import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Checks that a card number can be added and tells which factors binding it needs. */
public class VerifyCardAddAction {

    public static class Request extends BaseRequest {

        public String cardNo;
        public String userName;

        public Request() {
            super("verifyCardAdd");
        }
    }

    public static class Response extends BaseResponse {

        public String canVerifyFlag;
        public String cardType;
        public String bankName;
        public String bankCode;
        public String tips;
        public DynamicElements dynamicElements;
    }
}
