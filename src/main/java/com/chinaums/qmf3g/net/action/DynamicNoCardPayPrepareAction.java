/*
 * Builds the pay request for the generic pay endpoint, with card, identity, SMS code and factor
 * fields, and a response with sales slip and voucher data. Unlike the other requests here, it
 * supplies its own environment data. The caller hands a map to setEnvMap, the base defaults are
 * merged into it, and getEnvJson serializes that map with the shared Gson instance. getEnvMap
 * returns null until setEnvMap has run, so setEnvMap must be called first.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;
import java.util.List;
import java.util.Map;

/**
 * Only groups its request and response classes.
 */
public class DynamicNoCardPayPrepareAction {
    public static class DynamicNoCardPayPrepareRequest extends NormalRequest {
        public String callFlow;
        public String carderMobileId = "";
        public String voucherId;
        /**
         * Unlike the channel request, this checks only for a missing user, so a user whose account
         * number is null leaves this field null.
         */
        public String accountNo = UserSession.qmfUser == null ? "" : UserSession.qmfUser.accountNo;
        public String pAccount;
        public String dcKey = "";
        public String orderId;
        public String merOrderId;
        public String cardType;
        public String personIdData;
        public String mobileId;
        public String userName;
        public String cvn2;
        public String expiDate;
        public String smsCode;
        public String voucherType = "";
        public String saleType = "33";
        public String billsTID;
        public String billsMID;
        public String optionalFactor;
        public String requiredFactor;
        public String payChannel;
        public String issuerNo;
        public String cvn21;

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getMsgType() {
            return "29901561";
        }

        /**
         * transient keeps the map out of Gson serialization of the request object itself; it is
         * exposed through getEnvMap and getEnvJson instead.
         */
        transient Map<String, Object> envMap;

        @Override
        public String getEnvJson() {
            return GsonHolder.GSON.toJson(this.getEnvMap());
        }

        @Override
        public Map<String, Object> getEnvMap() {
            return envMap;
        }

        // Merges the default environment values into the given map before keeping it
        public void setEnvMap(Map<String, Object> envMap) {
            // putAll runs after the caller's entries are already in the map, so any key that also
            // appears in the base defaults ends up with the default value. The caller's map is
            // changed in place and kept by reference, and a null argument throws
            // NullPointerException.
            envMap.putAll(super.getEnvMap());
            this.envMap = envMap;
        }
    }

    public static class DynamicNoCardPayPrepareResponse extends NormalBaseResponse {
        /**
         * Uses the slip-detail bean type from PayCenterQuickPayAction rather than a type declared
         * in this file.
         */
        public List<PayCenterQuickPayAction.SalesSlipDetailsBean> salesSlipDetails;
        public String salesSlip;
        public String txnType;
        public String saleType;
        public String operType;
        public String refId;
        public String batchNo;
        public String voucherNo;
        public String voucherDate;
        public String voucherTime;
        public String liqDate;
        public String currencyCode;
        public String merchantId;
        public String termId;
        public String expireDate;
        public String respInfo;
        public String icCardData;
        public String billsMercName;
        public String billsMID;
        public String billsTID;
        public String authNo;
        public String dealDate;
        public String pAccount;
    }
}
