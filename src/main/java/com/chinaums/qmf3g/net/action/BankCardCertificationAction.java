/*
 * Sends a card number under message type 71000406 to mobile/generic/va. It reads back, all as
 * strings, whether the card can be verified, along with its bank code, bank name, card number and
 * card type.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class BankCardCertificationAction {

    public static class BankCardCertificationRequest extends NormalRequest {

        public String cardNo;

        @Override
        public String getMsgType() {

            return "71000406";
        }

        @Override
        public String getActionUri() {

            return "mobile/generic/va";
        }
    }

    public static class BankCardCertificationResponse extends NormalBaseResponse {

        public String canVerifyFlag;
        public String bankCode;
        public String bankName;
        public String bankCardNo;
        public String cardType;

        public BankCardCertificationResponse() {
            super();
        }

    }
}
