/*
 * Unbinds a bank card by its number through "mobile/generic/info" with a fixed message type; the
 * response adds no fields.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class UnbindlingBankCardAction {

    public static class UnbindlingBankCardRequest extends NormalRequest {

        public String bizType;

        public String cardNo;

        public UnbindlingBankCardRequest() {
            super();
            // A default business type; the field is public, so callers can replace it after
            // construction.
            this.bizType = "A1";
        }

        @Override
        public String getMsgType() {
            return "79902056";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class UnbindlingBankCardResponse extends NormalBaseResponse {

    }
}
