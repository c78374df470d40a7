package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Sets the user's password-free payment limit; the pay password confirms it. */
public class SetUserFreePasswordThreshold {

    public static class Request extends BaseRequest {

        public String passwordLessAmt;
        public String payPassword;
        public String keyId;

        public Request() {
            super("setFreePasswordThreshold");
        }
    }

    public static class Response extends BaseResponse {
    }
}
