package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class UnbindCardAction {

    /**
     * Same fields as the weak-bind unbind request; on the shared info URI the message type selects
     * the operation.
     */
    public static class UnbindCardRequest extends NormalRequest {

        public String bizType;

        public String accountNo;

        public String cardNo;

        public String bankCode;

        public String acctPIN;

        /**
         * transient keeps this out of the serialized request body; it is set only through
         * setEnvJson.
         */
        transient String envJson;

        @Override
        public String getMsgType() {
            return "79903056";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        public void setEnvJson(String envJson) {
            this.envJson = envJson;
        }
    }

    public static class UnbindCardResponse extends NormalBaseResponse {

    }
}
