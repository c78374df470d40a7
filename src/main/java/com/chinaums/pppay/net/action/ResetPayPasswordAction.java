/*
 * Request is sent as "resetPayPassword" with the new password twice and a keyId. Response adds
 * nothing, so only errCode and errInfo tell the outcome.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Resets a forgotten pay password. */
public class ResetPayPasswordAction {

    public static class Request extends BaseRequest {

        public String newPassword;
        public String confirmPassword;
        public String keyId;

        public Request() {
            super("resetPayPassword");
        }
    }

    public static class Response extends BaseResponse {
    }
}
