/*
 * Prepares a third-party business payment. The request carries order, voucher, card, identity, SMS
 * code and channel data to "mobile/generic/pay" with a fixed message type, and the response adds
 * no fields. Its env section names personIdData, Base64-encoded, as the only field for the
 * "UNPACK-CSII-PIN" operation.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdBizPayPrepareAction {

    public static class ThirdBizPayPrepareRequest extends NormalRequest {

        public String merOrderId;

        public String voucherId;

        public String voucherType;

        public String cvn21;

        public String accountNo;

        public String billsMID;

        public String billsTID;

        public String callFlow;

        public String carderMobileId;

        public String cardType;

        public String mobileId;

        public String optionalFactor;

        public String orderId;

        public String pAccount;

        public String requiredFactor;

        public String saleType;

        public String dcKey;

        public String issuerNo;

        /**
         * This is the only field named in the env section; personIdDataKsn and the card fields
         * such as payCardNo and cvn2 go as set.
         */
        public String personIdData;

        public String personIdDataKsn;

        public String payCardNo;

        public String cvn2;

        public String expiDate;

        public String smsCode;

        public String userName;

        public String payChannel;

        public String payType;

        @Override
        public String getMsgType() {
            return "29902561";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        /**
         * Serialises the map from getEnvMap with the shared Gson; a fresh map is built on every
         * call.
         */
        @Override
        public String getEnvJson() {
            return GsonHolder.GSON.toJson(getEnvMap());
        }

        @Override
        public Map<String, Object> getEnvMap() {
            Map<String, Object> envMap = new HashMap<>();
            envMap.put("operation", "UNPACK-CSII-PIN");

            Map<String, String> fieldMap1 = new HashMap<>();
            fieldMap1.put("encoding", "BASE64");
            // A JSONPath from the request root, so it must keep matching the field name
            // personIdData.
            fieldMap1.put("path", "$.personIdData");

            List<Map<String, String>> fieldsList = new ArrayList<>();
            fieldsList.add(fieldMap1);

            envMap.put("fields", fieldsList);

            List<Map<String, Object>> dynamicOperations = new ArrayList<>();
            dynamicOperations.add(envMap);

            Map<String, Object> result = new HashMap<>();
            result.put("dynamicOperation", dynamicOperations);
            // Merged after the dynamicOperation entry, so parent keys win on a clash.
            result.putAll(super.getEnvMap());

            return result;
        }

    }

    public static class ThirdBizPayPrepareResponse extends NormalBaseResponse {

    }
}
