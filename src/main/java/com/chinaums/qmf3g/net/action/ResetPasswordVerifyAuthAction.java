/*
 * Second call of the password reset flow, whose endpoint path ends in 2-verifymobileno. The
 * request posts the received auth code, and the response adds no fields.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;

/** 重设登陆密码第二步  */
public class ResetPasswordVerifyAuthAction {
    public static class ResetPasswordVerifyAuthCodeRequest extends NormalRequestData {

        public String authCode;

        @Override
        public String getActionUri() {
            return "user/cp/password/reset/bymobilenoandcertno/flowingly/2-verifymobileno";
        }

        /**
         * Hands back whatever the superclass supplies, without changing it.
         */
        @Override
        public int[] getRequestingMsg() {
            return super.getRequestingMsg();
        }
    }

    public static class ResetPasswordVerifyAuthCodeResponse extends NormalBaseResponse {}
}
