/*
 * Builds a registration request that sends an SMS auth code, a dynamic token and two PIN fields,
 * and declares a response that returns the logged-in user info. getEnvMap declares which request
 * fields hold hex-encoded PINs. getEnvJson turns that same map into JSON, so the two always
 * describe the same fields.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.model.LoginUserInfo;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 注册 */
public class RegisterVerifyTokenAction {
    public static class RegisterVerifyTokenRequest extends NormalRequest {

        /** 手机安全验证码 */
        public String authCode;
        /** 动态口令 */
        public String licenseCode;
        /** 登录密码 */
        public String accountPIN;
        /** 确认密码 */
        public String confirmPIN;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "71000072";
        }

        @Override
        public String getEnvJson() {
            return GsonHolder.GSON.toJson(getEnvMap());
        }

        /**
         * Builds one UNPACK-CSII-PIN operation whose fields list points by path at accountPIN and
         * confirmPIN, both encoded as HEX. Because super.getEnvMap() is merged after
         * dynamicOperation is put, a superclass key of the same name replaces it.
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

    public static class RegisterVerifyTokenResponse extends NormalBaseResponse {

        public LoginUserInfo userJson;
    }
}
