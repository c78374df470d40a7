package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Server time, checked at start-up before any pay step. */
public class GetTimeStampAction {

    public static class Request extends BaseRequest {

        public Request() {
            super("getTimeStamp");
        }
    }

    public static class Response extends BaseResponse {

        public String timestamp;
    }
}
