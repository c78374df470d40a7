/*
 * Request and reply of the setPayPassword call: the request carries the new password in two fields
 * with its keyId, and the reply holds only the base error fields.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Sets the pay password of a new user. */
public class SetPayPasswordAction {

    public static class Request extends BaseRequest {

        public String newPassword;
        public String confirmPassword;
        public String keyId;

        public Request() {
            super("setPayPassword");
        }
    }

    public static class Response extends BaseResponse {
    }
}
