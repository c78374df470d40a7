/*
 * Logs in over the generic info URI as a NormalRequest; the response carries two user records, one
 * local and one general.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.model.XiamenUserInfoBean;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;
import com.chinaums.qmf3g.net.action.model.ActionCode;

/** 厦门一码通登录 */
public class LoginAction_xiamen {

    public static class LoginRequest extends NormalRequest {

        public String userName;
        /**
         * Unlike LoginAction, this field has no encrypting setter, so the password is sent as
         * assigned.
         */
        public String userPwd;
        /**
         * Sent as set; null when not assigned.
         */
        public String deviceID;
        // 新设备认证时的短信验证码
        public String verifyCode;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return ActionCode.MsgType.XIAMEN_CARD_LOGIN;
        }
    }

    public static class LoginResponse extends NormalBaseResponse {

        public XiamenUserInfoBean xiamenUserInfo;
        /**
         * Each of the two user records stays null unless the response fills it.
         */
        public QmfUserInfoBean qmfUserInfo;
    }
}
