package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** A one-time random key (keyId, keyData) that the security keypad encrypts passwords, PIN and CVN2 with. */
public class GetRandomKeyAction {

    public static class Request extends BaseRequest {

        public Request() {
            super("getRandomKey");
        }
    }

    public static class Response extends BaseResponse {

        public String keyId;
        public String keyData;
    }
}
