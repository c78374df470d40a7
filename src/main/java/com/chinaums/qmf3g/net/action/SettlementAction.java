/*
 * Requests a bill URL through "mobile/generic/bizrelay". The request carries card number and user
 * name plus defaulted relay fields, and the response returns billUrl.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class SettlementAction {

    public static class SettlementRequest extends NormalRequest {

        /**
         * Defaults set at declaration; the fields are public, so callers can override them before
         * sending.
         */
        public String requestUri = "/adp-xmyb/bill-url";
        public String cardNo;
        public String userName;
        public String httpMethod = "POST";
        public String accId = "00000000";

        @Override
        public String getMsgType() {
            return "xiamenTransfer";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/bizrelay";
        }
    }

    public static class SettlementResponse extends NormalBaseResponse {
        public String billUrl;
    }
}
