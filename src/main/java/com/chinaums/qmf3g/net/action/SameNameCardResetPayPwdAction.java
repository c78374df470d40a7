/*
 * Builds the request for resetting the payment PIN with a same-name card, carrying a token,
 * account identity and two PINs, and declares an empty response. It posts to the va endpoint with
 * its own message type. getEnvMap adds an unpack step for the two hex PINs, while getEnvJson is
 * inherited from NormalRequest.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 同名卡重设支付密码 */
public class SameNameCardResetPayPwdAction {
    public static class SameNameCardResetPayPwdRequest extends NormalRequest {

        public String licenseCode;
        public String accountPIN;
        public String userCode;
        public String acctCode;
        public String acctType;
        public String confirmPIN;

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

        @Override
        public String getMsgType() {
            return "77804153";
        }

        /**
         * Produces one UNPACK-CSII-PIN operation whose fields list the paths $.accountPIN and then
         * $.confirmPIN, each encoded as HEX. The superclass entries are copied in afterwards and
         * take precedence on any shared key.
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
    public static class SameNameCardResetPayPwdResponse extends NormalBaseResponse {}
}
