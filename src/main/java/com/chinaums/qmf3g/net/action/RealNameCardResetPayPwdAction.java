/*
 * Builds the request for resetting a payment PIN on a card and declares an empty response type.
 * The request names the va endpoint and its message type, and its env map adds an unpack step
 * telling the server that both PIN fields arrive hex-encoded. getEnvJson serializes exactly what
 * getEnvMap returns, so a change to the map also changes the JSON.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealNameCardResetPayPwdAction {
    public static class RealNameCardResetPayPwdRequest extends NormalRequest {

        public String licenseCode;
        public String accountPIN;
        public String confirmPIN;
        public String userCode;
        public String acctCode;
        public String acctType;

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

        @Override
        public String getMsgType() {
            return "71000648";
        }

        @Override
        public String getEnvJson() {
            return GsonHolder.GSON.toJson(getEnvMap());
        }

        /**
         * Wraps one UNPACK-CSII-PIN operation, listing the JSON paths $.accountPIN and
         * $.confirmPIN with HEX encoding, inside a one-element dynamicOperation list. The
         * superclass entries are merged last, so any key they share with this map,
         * dynamicOperation included, takes the superclass value.
         */
        @Override
        public Map<String, Object> getEnvMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("operation", "UNPACK-CSII-PIN");
            Map<String, String> accountPIN = new HashMap<>();
            accountPIN.put("encoding", "HEX");
            accountPIN.put("path", "$.accountPIN");
            Map<String, String> confirmPIN = new HashMap<>();
            confirmPIN.put("encoding", "HEX");
            confirmPIN.put("path", "$.confirmPIN");
            List<Map<String, String>> fields = new ArrayList<>();
            fields.add(accountPIN);
            fields.add(confirmPIN);
            map.put("fields", fields);
            List<Map<String, Object>> dynamicOperation = new ArrayList<>();
            dynamicOperation.add(map);
            Map<String, Object> envMap = new HashMap<>();
            envMap.put("dynamicOperation", dynamicOperation);
            envMap.putAll(super.getEnvMap());
            return envMap;
        }
    }
    public static class RealNameCardResetPayPwdResponse extends NormalBaseResponse {}
}
