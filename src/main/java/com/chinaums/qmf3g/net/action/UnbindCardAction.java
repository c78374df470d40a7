/*
 * Unbinds a bank card through "mobile/generic/info" with a fixed message type. Its env content
 * comes in as a JSON string through setEnvJson. getEnvMap parses that string and merges the
 * parent's entries, and getEnvJson serialises the result.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.HashMap;
import java.util.Map;

public class UnbindCardAction {

    public static class UnbindCardRequest extends NormalRequest {

        public String bizType;

        public String accountNo;

        public String cardNo;

        public String bankCode;

        public String acctPIN;

        /**
         * Transient, so Gson's default serialisation of the request leaves out this raw string.
         */
        transient String envJson;

        @Override
        public String getMsgType() {
            return "79903056";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        public void setEnvJson(String envJson) {
            this.envJson = envJson;
        }

        @Override
        public String getEnvJson() {
            return GsonHolder.GSON.toJson(getEnvMap());
        }

        /**
         * The request is sent with this map: the caller's env entries, then the parent's.
         */
        @SuppressWarnings("unchecked")
        @Override
        public Map<String, Object> getEnvMap() {
            // Null means there are no caller entries. Otherwise Gson parses the string as an
            // object, turning numbers into Double, and parent entries overwrite any shared key.
            Map<String, Object> data = envJson == null ? new HashMap<String, Object>()
                    : GsonHolder.GSON.fromJson(envJson, HashMap.class);
            data.putAll(super.getEnvMap());
            return data;
        }
    }

    public static class UnbindCardResponse extends NormalBaseResponse {

    }
}
