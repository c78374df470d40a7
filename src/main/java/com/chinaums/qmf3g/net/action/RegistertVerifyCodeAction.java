/*
 * Pairs a request for an SMS verify message, which names the user, an attribute name/value pair
 * and an SMS type, with an empty response. The request posts to the generic info endpoint.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/** 注册验证短信 */
public class RegistertVerifyCodeAction {
    public static class RegistertVerifyCodeRequest extends NormalRequest {

        public String userName;
        public String attributeName;
        public String attributeValue;
        public String smsType;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "70592154";
        }
    }

    public static class RegistertVerifyCodeResponse extends NormalBaseResponse {}
}
