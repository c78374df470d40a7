/*
 * Declares two calls for mobile registration. The first asks for an auth code to be sent to a
 * mobile number, and the second logs in with that number and code. Both requests name only their
 * endpoint, and the login response carries back the user info bean.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;
import com.xm.xmsmk.R;

/** 注册 */
public class RegisterAction {
    public static class RegisterSendCodeRequest extends NormalRequestData {

        public String mobileNo;

        @Override
        public String getActionUri() {
            return "user/cp/login/bymobileauthcode/authcode/send";
        }
    }
    public static class RegisterSendCodeResponse extends NormalBaseResponse {}

    public static class LoginByMobileAuthcodeRequest extends NormalRequestData {

        public String mobileNo;
        public String authCode;

        @Override
        public String getActionUri() {
            return "user/cp/login/bymobileauthcode";
        }

        /**
         * Supplies the string resource shown while the login call is running.
         */
        @Override
        public int[] getRequestingMsg() {
            return new int[]{R.string.connect_internet_register};
        }
    }
    public static class LoginByMobileAuthcodeResponse extends NormalBaseResponse {

        public QmfUserInfoBean userInfo;
    }
}
