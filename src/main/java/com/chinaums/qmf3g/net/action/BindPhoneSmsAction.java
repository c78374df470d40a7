/*
 * Posts a mobile number to user/cp/mobile/initialize/authcode/send, a sub-path of the
 * BindPhoneAction endpoint. The response type adds nothing to NormalBaseResponse, so only its base
 * fields are available.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;

public class BindPhoneSmsAction {

    public static class BindPhoneSmsRequest extends NormalRequestData {

        public String mobileNo;

        public BindPhoneSmsRequest() {
            super();
        }

        @Override
        public String getActionUri() {
            return "user/cp/mobile/initialize/authcode/send";
        }
    }

    public static class BindPhoneSmsResponse extends NormalBaseResponse {

        public BindPhoneSmsResponse() {
            super();
        }

    }
}
