package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Removes this device from the user's trusted devices. */
public class DeleteTrustDeviceAction {

    public static class Request extends BaseRequest {

        public Request() {
            super("deleteTrustDevice");
        }
    }

    public static class Response extends BaseResponse {
    }
}
