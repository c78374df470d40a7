package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Marks this device as trusted for the user. */
public class SaveTrustDeviceAction {

    public static class Request extends BaseRequest {

        public Request() {
            super("79904184");
        }
    }

    public static class Response extends BaseResponse {
    }
}
