/*
 * Request is sent as "deleteTempTrustDevice" with only BaseRequest's fields; Response adds
 * nothing, so errCode and errInfo tell the outcome.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Ends the temporary trust of this device. */
public class DeleteTempTrustDeviceAction {

    public static class Request extends BaseRequest {

        public Request() {
            super("deleteTempTrustDevice");
        }
    }

    public static class Response extends BaseResponse {
    }
}
