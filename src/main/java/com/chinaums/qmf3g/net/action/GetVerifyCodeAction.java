/*
 * A request-only definition that asks for an SMS code for one mobile number over the generic info
 * URI.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequest;
import com.chinaums.qmf3g.net.action.model.ActionCode;

/** 厦门：向手机号发送短信验证码 */
public class GetVerifyCodeAction {

    public static class GetVerifyCodeRequest extends NormalRequest {

        /**
         * Sent as given; it is not checked for format here.
         */
        public String mobileNo;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return ActionCode.MsgType.XIAMEN_REGISTER_VERIFYCODE;
        }
    }
}
