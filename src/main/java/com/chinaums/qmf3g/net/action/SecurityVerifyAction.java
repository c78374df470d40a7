/*
 * Defines a security-check request sent to "mobile/generic/va" with a fixed message type. It
 * carries version, user code, host security data, session, IP, amount, business code and mobile
 * number, and the response adds no fields of its own.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * 安全校验
 **/

public class SecurityVerifyAction {

    public static class SecuityVerifyRequest extends NormalRequest {
        public String versionNo;
        public String userCode;
        public String hostSecurityInfo;
        public String SessionID;
        public String IP;
        public String transAmt;
        public String businessCode;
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


    public static class SecuityVerifyResponse extends NormalBaseResponse {

    }

}
