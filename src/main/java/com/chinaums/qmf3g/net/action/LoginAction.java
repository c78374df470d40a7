/*
 * A request that sends a login name with an encrypted password and an auto-login flag, and a
 * response that returns a token and the user's record.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.opensdk.util.SecureUtil;
import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;
import com.chinaums.qmf3g.net.action.model.ActionCode;

/**
 * 登录：登录名与公钥加密后的密码，应答带自动登录 token 与用户信息。
 */
public class LoginAction {

    public static class LoginRequest extends NormalRequestData {

        public String loginName;

        /**
         * Holds ciphertext only when set through setPassword; direct assignment sends the text as
         * given.
         */
        public String password;

        /**
         * Sent as set; defaults to false.
         */
        public boolean autoLogin;

        // 密码以 user.n.cer/user.e.cer 公钥加密后上送
        public void setPassword(String password) {
            this.password = SecureUtil.encryptWithPublicKey(password);
        }

        @Override
        public String getActionUri() {
            return ActionCode.ActionUri.CPUSER_LOGIN;
        }
    }

    public static class LoginResponse extends NormalBaseResponse {

        /**
         * Null unless the response fills it.
         */
        public String token;

        public QmfUserInfoBean userInfo;
    }
}
