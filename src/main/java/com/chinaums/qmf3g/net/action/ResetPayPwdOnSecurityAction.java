/*
 * Builds the request for resetting the payment PIN through a security question, and declares an
 * empty response. The request carries account identity, the question key and answer, an auth code
 * and two PINs. The caller sets every field, including userCode and acctCode. getEnvMap marks
 * accountPIN and confirmPIN as hex-encoded for the server, and getEnvJson serializes that same
 * map.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 安全工具重设支付密码 */
public class ResetPayPwdOnSecurityAction {
    public static class ResetPayPwdOnSecurityResponse extends NormalBaseResponse {}

    public static class ResetPayPwdOnSecurityRquest extends NormalRequest {

        public String userCode;
        public String acctCode;
        public String acctType;
        /** 安全问题key */
        public String secretQuestion;
        public String secretAnswer;
        public String confirmPIN;
        public String accountPIN;
        public String authCode;


        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

        @Override
        public String getMsgType() {
            return "71000604";
        }

        @Override
        public String getEnvJson() {
            return GsonHolder.GSON.toJson(getEnvMap());
        }

        /**
         * Builds a single UNPACK-CSII-PIN operation with the two PIN paths, each encoded as HEX.
         * Because super.getEnvMap() is merged after dynamicOperation, any key shared with the
         * superclass keeps the superclass value.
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
}
