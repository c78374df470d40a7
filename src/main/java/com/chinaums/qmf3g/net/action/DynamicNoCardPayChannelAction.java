/*
 * Describes a query to the generic query endpoint with a card number, an amount, bill merchant and
 * terminal ids and the signed-in user's account number. It returns channel details such as
 * required and optional factors, pay channel, voucher, bank and card data.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * Only groups its request and response classes.
 */
public class DynamicNoCardPayChannelAction {
    public static class DynamicNoCardPayChannelRequest extends NormalRequest {
        /**
         * Read once, when the request is built, from the current UserSession user. It becomes an
         * empty string when there is no user or the user has no account number, so the field is
         * never null at construction.
         */
        public String accountNo = UserSession.qmfUser == null || UserSession.qmfUser.accountNo == null ? "" : UserSession.qmfUser.accountNo;
        public String pAccount;
        public String payCardNo;
        public String amount;
        /**
         * Defaults to "35" here, while the prepare request defaults to "33"; callers may overwrite
         * it before sending.
         */
        public String saleType = "35";
        public String billsTID;
        public String billsMID;

        @Override
        public String getActionUri() {
            return "mobile/generic/query";
        }

        @Override
        public String getMsgType() {
            return "19901561";
        }
    }

    public static class DynamicNoCardPayChannelResponse extends NormalBaseResponse {
        /**
         * requiredFactor and optionalFactor match fields of the same names on the SMS and prepare
         * requests, so a caller can copy them across.
         */
        public String requiredFactor;
        public String optionalFactor;
        public String payChannel;
        public String pAccount;
        public String refId;
        public String batchNo;
        public String voucherNo;
        public String voucherDate;
        public String voucherTime;
        public String liqDate;
        public String bankCode;
        public String bankName;
        public String cardType;
        public String dealDate;
        public String currencyCode;
        public String merchantId;
        public String termId;
        public String authNo;
        public String expireDate;
        public String respInfo;
        public String payMethod;
        public String recognitionMode;
        public String callFlow;
        public String icCardData;
        public String billsMercName;
        public String billsMID;
        public String billsTID;
    }
}
