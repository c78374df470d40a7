/*
 * Pairs a request that resets the login password from an SMS code, user name, new password and
 * device id with an empty response. It posts to the generic info endpoint under a fixed message
 * type.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/** 厦门重设登陆密码Action */
public class ResetPassWordAction_xiamen {
    public static class ResetPassWordRequest extends NormalRequest {

        public String smsCode;
        public String userName;
        public String userNewPwd;
        public String deviceID;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "77804152";
        }
    }

    public static class ResetPassWordResponese extends NormalBaseResponse {}
}
