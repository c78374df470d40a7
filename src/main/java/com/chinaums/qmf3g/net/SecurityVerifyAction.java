/*
 * Pairs the security verification request, carrying merchant, business serial, amount, session and
 * security details, with its response. The request has a fixed message type and goes to
 * mobile/generic/va.
 */
package com.chinaums.qmf3g.net;

/**
 * Groups the security verify request and response.
 */
public class SecurityVerifyAction {
    public static class SecuityVerifyRequest extends NormalRequest {

        /**
         * 商户号
         */
        public String userCode;

        /**
         * 业务流水号
         */
        public String businessCode;

        /**
         * 交易金额
         */
        public String transAmt;

        /**
         * ip地址
         */
        public String IP;

        /**
         * sessionID
         */
        public String SessionID;

        /**
         * 安全信息
         */
        public String hostSecurityInfo;

        /**
         * 版本号
         */
        public String versionNo;

        /**
         * 账户手机号
         */
        public String accountMobile;

        @Override
        public String getMsgType() {
            return "11000387";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

    }

    /**
     * Adds no fields; success and error text follow the respCode and errCode rules of
     * NormalBaseResponse.
     */
    public static class SecuityVerifyResponse extends NormalBaseResponse {

    }
}
