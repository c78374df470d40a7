/*
 * First call of a password reset. It posts the mobile number to the reset endpoint, and the
 * response returns a single hasCertNo flag.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;

/** 重设登陆密码 */
public class ResetPasswordAction {
    public static class ResetPasswordRequest extends NormalRequestData {

        public String mobileNo;

        @Override
        public String getActionUri() {
            return "user/cp/password/reset/bymobilenoandcertno/flowingly/1-querystatusandsendauthcode";
        }
    }
    public static class ResetPasswordResponse extends NormalBaseResponse {

        public boolean hasCertNo;
    }
}
