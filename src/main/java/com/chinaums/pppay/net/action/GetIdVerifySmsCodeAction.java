package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Sends an SMS verification code to the user's phone. */
public class GetIdVerifySmsCodeAction {

    public static class Request extends BaseRequest {

        public String cardNo;
        public String busiType;

        public Request() {
            super("getSmsCode");
        }
    }

    public static class Response extends BaseResponse {
    }
}
