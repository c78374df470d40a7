/*
 * Defines a pay request and its reply. The request sends account, order, channel and identity data
 * to "mobile/generic/pay" with a fixed message type. It also adds an env section that tells the
 * receiver to apply the "UNPACK-CSII-PIN" operation to the Base64-encoded personIdData field. The
 * response holds the transaction record returned after payment, such as voucher, batch, reference,
 * card and merchant details.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondPayAction {

    public static class SecondPayRequest extends NormalRequest {

        public String accountNo;

        public String billsMID;

        public String callFlow;

        public String optionalFactor;

        public String mobileId;

        public String personIdData;

        public String requiredFactor;

        public String orderId;

        public String payChannel;

        public String pAccount;

        public String saleType;

        @Override
        public String getMsgType() {
            return "21000310";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        /**
         * Serialises the map from getEnvMap with the shared Gson instance, so the JSON always
         * matches that map; a fresh map is built on every call.
         */
        @Override
        public String getEnvJson() {
            return GsonHolder.GSON.toJson(getEnvMap());
        }

        /**
         * Builds {"dynamicOperation": [{"operation": "UNPACK-CSII-PIN", "fields": [{"encoding":
         * "BASE64", "path": "$.personIdData"}]}]} and then merges in the parent's entries.
         */
        @Override
        public Map<String, Object> getEnvMap() {
            Map<String, Object> envMap = new HashMap<>();
            envMap.put("operation", "UNPACK-CSII-PIN");

            Map<String, String> fieldMap1 = new HashMap<>();
            fieldMap1.put("encoding", "BASE64");
            // A JSONPath from the request root naming the personIdData field; if that field is
            // renamed, this path must change with it.
            fieldMap1.put("path", "$.personIdData");

            List<Map<String, String>> fieldsList = new ArrayList<>();
            fieldsList.add(fieldMap1);

            envMap.put("fields", fieldsList);

            List<Map<String, Object>> dynamicOperations = new ArrayList<>();
            dynamicOperations.add(envMap);

            Map<String, Object> result = new HashMap<>();
            result.put("dynamicOperation", dynamicOperations);
            // Parent entries are merged last, so a "dynamicOperation" key in the parent map would
            // replace the list built here.
            result.putAll(super.getEnvMap());

            return result;
        }

    }

    public static class SecondPayResponse extends NormalBaseResponse {

        public Object salesSlipDetails;

        public String issBankName;

        public String dealDate;

        public String operType;

        public String voucherNo;

        public String refId;

        public String liqDate;

        public String batchNo;

        public String voiceWord;

        public String acqNo;

        public String pAccount;

        public String salesSlip;

        public String voucherTime;

        public String currencyCode;

        public String txnType;

        public String respInfo;

        public String amount;

        public String termId;

        public String issNo;

        public String icCardData;

        public String voucherDate;

        public String expireDate;

        public String orderId;

        public String saleType;

        public String authNo;

        public String merchantId;
    }

}
