package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Changes the pay password (all three fields encrypted with the random key). */
public class ModifyPayPwdAction {

    public static class Request extends BaseRequest {

        public String oldPassword;
        public String newPassword;
        public String confirmPassword;
        public String keyId;

        public Request() {
            super("modifyPayPassword");
        }
    }

    public static class Response extends BaseResponse {
    }
}
