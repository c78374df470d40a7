/*
 * Sets a payment password from card and identity details rather than session data. The request
 * carries bank card, card type, phone, certificate and name fields along with the two PINs, and is
 * sent to "mobile/generic/info" with a fixed message type. The response returns a QmfUserInfoBean.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetPayPassWordAction_xiamen {

    public static class SetPayPassWrodRequest extends NormalRequest {

        public String bankCardNo;

        public String dcType;

        public String cardPhone;

        public String certNo;

        public String certType;

        public String accountPIN;

        public String confirmPIN;

        public String certUserName;

        public String userName;

        @Override
        public String getMsgType() {
            return "77801153";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }


        /**
         * Serialises the map from getEnvMap with the shared Gson, so the JSON always mirrors a
         * freshly built map.
         */
        @Override
        public String getEnvJson() {
            return GsonHolder.GSON.toJson(getEnvMap());
        }

        /**
         * Returns a dynamicOperation list with a single "UNPACK-CSII-PIN" step that names
         * accountPIN and confirmPIN as hex by JSONPath. It then merges the parent's entries, which
         * win on any key clash.
         */
        @Override
        public Map<String, Object> getEnvMap() {
            Map<String, Object> envMap = new HashMap<>();
            envMap.put("operation", "UNPACK-CSII-PIN");

            Map<String, String> fieldMap1 = new HashMap<>();
            fieldMap1.put("encoding", "HEX");
            fieldMap1.put("path", "$.accountPIN");

            Map<String, String> fieldMap2 = new HashMap<>();
            fieldMap2.put("encoding", "HEX");
            fieldMap2.put("path", "$.confirmPIN");

            List<Map<String, String>> fieldsList = new ArrayList<>();
            fieldsList.add(fieldMap1);
            fieldsList.add(fieldMap2);

            envMap.put("fields", fieldsList);

            List<Map<String, Object>> dynamicOperations = new ArrayList<>();
            dynamicOperations.add(envMap);

            Map<String, Object> result = new HashMap<>();
            result.put("dynamicOperation", dynamicOperations);
            result.putAll(super.getEnvMap());

            return result;
        }

    }

    public static class SetPayPassWrodResponse extends NormalBaseResponse {

        public QmfUserInfoBean qmfUserInfo;

    }
}
