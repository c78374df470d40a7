/*
 * Changes a login password by sending the user name, old and new passwords and a device id under
 * message type 77803152 on mobile/generic/info. Unlike ChangePayPWRequest, this class does not
 * override getEnvMap for its password fields. The response adds only a memo.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * 市民卡修改密碼
 */
public class CitizenCardChangeLoginPwdAction {

    public static class CitizenCardChangeLoginPwdRequest extends NormalRequest {

        /**
         * 用户ID
         */
        public String userName;

        /**
         * 原密码
         */
        public String userOldPwd;

        /**
         * 新密码
         */
        public String userNewPwd;

        /**
         * 设备ID
         */
        public String deviceID;

        @Override
        public String getMsgType() {
            return "77803152";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class CitizenCardChangeLoginPwdResponse extends NormalBaseResponse {

        /**
         * 响应信息
         */
        public String memo;
    }
}
