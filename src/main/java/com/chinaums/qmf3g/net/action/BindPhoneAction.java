/*
 * Binds a mobile number by sending it with an auth code to user/cp/mobile/initialize. The sibling
 * path ending in authcode/send in BindPhoneSmsAction takes the same mobileNo, and this response
 * has no extra fields.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;

public class BindPhoneAction {

    public static class BindPhoneRequest extends NormalRequestData {

        public String mobileNo;
        public String authCode;

        public BindPhoneRequest() {
            super();
        }

        @Override
        public String getActionUri() {
            return "user/cp/mobile/initialize";
        }

    }

    public static class BindPhoneResponse extends NormalBaseResponse {

        public BindPhoneResponse() {
            super();
        }

    }
}
