/*
 * Verifies a card number against a cardholder name through "mobile/generic/pay" with a fixed
 * message type. The response returns transaction record fields such as amount, authorisation,
 * batch, reference, voucher and merchant data, along with a response code.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class VerifyCardAndNameAction {

    public static class VerifyCardAndNameRequest extends NormalRequest {

        public String cardNo;

        public String cardName;

        @Override
        public String getMsgType() {
            return "11000031";
        }

        /**
         * Uses the pay path, unlike the card check requests in this package that use
         * "mobile/generic/info".
         */
        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }
    }

    public static class VerifyCardAndNameResponse extends NormalBaseResponse {

        public String amount;

        public String currencyCode;

        public String icCardData;

        public String pAccount;

        public String authNo;

        public String batchNo;

        public String refId;

        public String dealDate;

        public String expireDate;

        public String merchantId;

        public String voucherNo;

        public String voucherTime;

        public String liqDate;

        public String voucherDate;

        public String termId;

        public String respCode;
    }
}
