/*
 * Resets a login password with message type 77804152 on mobile/generic/info. It sends the user
 * name, new password, device id and an SMS code in place of the old password that
 * CitizenCardChangeLoginPwdAction takes. The response declares no fields of its own.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * 市民卡重置密碼
 */
public class CitizenCardResetLoginPwdAction {

    public static class CitizenCardResetLoginPwdRequest extends NormalRequest {

        /**
         * 用户ID
         */
        public String userName;

        /**
         * 新密码
         */
        public String userNewPwd;

        /**
         * 设备ID
         */
        public String deviceID;

        /**
         * 短信验证码
         */
        public String smsCode;

        @Override
        public String getMsgType() {
            return "77804152";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class CitizenCardResetLoginPwdResponse extends NormalBaseResponse {

    }
}
