/*
 * Requests an SMS verification code for the given mobile number through the generic info endpoint;
 * the response adds nothing to NormalBaseResponse.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * @desc：身份证-获取手机验证码
 */
public class GetIdVerifySmsCodeAction {
    public static class GetIdVerifySmsCodeRequest extends NormalRequest {
        public String mobileNo;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "71000021";
        }
    }

    public static class GetIdVerifySmsCodeResponse extends NormalBaseResponse {

    }
}
