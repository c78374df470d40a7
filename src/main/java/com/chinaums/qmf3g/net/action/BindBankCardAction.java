/*
 * Binds a card number under message type 79901066 on mobile/generic/info; the response adds no
 * fields beyond NormalBaseResponse.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class BindBankCardAction {

    public static class BindBankCardRequest extends NormalRequest {

        public String bizType;

        public String cardNo;

        public BindBankCardRequest() {
            super();
            // bizType is preset to "A1", so callers only need to fill cardNo.
            this.bizType = "A1";
        }

        @Override
        public String getMsgType() {
            return "79901066";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class BindBankCardResponse extends NormalBaseResponse {

        public BindBankCardResponse() {
            super();
        }
    }
}
