/*
 * Unbinds a card through "mobile/generic/info" with a fixed message type. The request carries
 * business type, account, card, bank code and a PIN field and does not override the env methods,
 * and the response returns a memo.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class UnbindWeakBindCardAction {

    public static class UnbindWeakBindCardRequest extends NormalRequest {

        public String bizType;

        public String accountNo;

        public String cardNo;

        public String bankCode;

        public String acctPIN;

        @Override
        public String getMsgType() {
            return "79903310";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class UnbindWeakBindCardResponse extends NormalBaseResponse {

        public String memo;

    }
}
