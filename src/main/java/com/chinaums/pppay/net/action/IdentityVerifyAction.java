package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Verifies the user on this device (ID number, SMS code and pay password) and returns the user, cards and pay token. */
public class IdentityVerifyAction {

    public static class Request extends BaseRequest {

        public String certNo;
        public String authCode;
        public String payPassword;
        public String keyId;
        public String merchantId;
        public String merchantUserId;
        public String verifyType;

        public Request() {
            super("identityVerify");
        }
    }

    public static class Response extends RegisterVerifyTokenAction.Response {
    }
}
