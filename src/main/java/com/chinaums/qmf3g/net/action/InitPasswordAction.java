/*
 * A single request that sets the first login password, with an empty response type.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.opensdk.util.SecureUtil;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;
import com.chinaums.qmf3g.net.action.model.ActionCode;

/** 初始化登录密码 */
public class InitPasswordAction {

    public static class InitPasswordRequest extends NormalRequestData {

        /**
         * Encrypted only when set through setPassword; writing the field directly sends it as
         * given.
         */
        public String password;

        // 密码以 user.n.cer/user.e.cer 公钥加密后上送
        public void setPassword(String password) {
            this.password = SecureUtil.encryptWithPublicKey(password);
        }

        @Override
        public String getActionUri() {
            return ActionCode.ActionUri.CPUSER_INITIALIZE_PASSWORD;
        }
    }

    /**
     * Adds nothing to NormalBaseResponse; the outcome is read from its base fields.
     */
    public static class InitPasswordResponse extends NormalBaseResponse {
    }
}
