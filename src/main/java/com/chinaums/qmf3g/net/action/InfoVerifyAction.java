/*
 * Two requests on NormalRequestData for the password reset: one sends the ID number, and the next
 * sends the new password.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.opensdk.util.SecureUtil;
import com.chinaums.qmf3g.net.NormalRequestData;
import com.chinaums.qmf3g.net.action.model.ActionCode;

/** 按手机号与证件号重置登录密码：第3步校验证件号，第4步提交新密码 */
public class InfoVerifyAction {

    public static class VerifyCertNoRequest extends NormalRequestData {

        /**
         * Sent as given, unencrypted.
         */
        public String certNo;

        @Override
        public String getActionUri() {
            return ActionCode.ActionUri.CPUSER_MOBILE_VERIFY_CERTNO;
        }
    }

    public static class ResetPasswordRequest extends NormalRequestData {

        public String newPassword;

        // 新密码以 user.n.cer/user.e.cer 公钥加密后上送
        public void setNewPassword(String newPassword) {
            this.newPassword = SecureUtil.encryptWithPublicKey(newPassword);
        }

        @Override
        public String getActionUri() {
            return ActionCode.ActionUri.CPUSER_MOBILE_RESET_PASSWORD;
        }
    }
}
