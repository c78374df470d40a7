/*
 * Holds a registration request carrying user name, password, phone, email and verify code. It is
 * sent to the generic info endpoint under its own message type, and the response returns a memo,
 * the user name and a customer id.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/** 厦门注册Action */
public class RegisterAction_xianmen {
    public static class RegisterRequest extends NormalRequest {

        public String userName;
        public String userPwd;
        public String phoneNo;
        public String email;
        public String verifyCode;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "77801152";
        }
    }

    public static class RegisterResponese extends NormalBaseResponse {

        public String memo;
        public String userName;
        public String customerId;
    }
}
