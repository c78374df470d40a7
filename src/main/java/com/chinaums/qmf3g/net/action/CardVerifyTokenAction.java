/*
 * Requests a licenseCode and expirationTime for a card under message type 79901647 on
 * mobile/generic/info, the same type and path CardAuthBusiRequest uses. getEnvJson serializes
 * getEnvMap. That map lists cardCvn2 as HEX and bankCardPINForPayFront as BASE64 inside one
 * UNPACK-CSII-PIN operation, then merges in the base env map.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardVerifyTokenAction {

    public static class CardVerifyTokenRequest extends NormalRequest {

        public String userName;

        public String cardNo;

        public String cardExpire;

        public String cardCvn2;

        public String cardPhone;

        public String certType;

        public String certNo;

        public String dcType;

        public String authBusiType;

        public String authCode;

        public String bankCardPINForPayFront;

        @Override
        public String getMsgType() {
            return "79901647";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getEnvJson() {
            // Serializing this class's own getEnvMap keeps the JSON and the map in step, so any
            // change to the map shows up in the JSON.
            return GsonHolder.GSON.toJson(getEnvMap());
        }

        @Override
        public Map<String, Object> getEnvMap() {
            Map<String, Object> data = new HashMap<String, Object>();
            Map<String, Object> pin1 = new HashMap<String, Object>();
            pin1.put("operation", "UNPACK-CSII-PIN");

            Map<String, Object> field1 = new HashMap<String, Object>();
            // Encodings differ per field here: cardCvn2 is declared HEX and the PIN is declared
            // BASE64, so the two values are not interchangeable in format.
            field1.put("encoding", "HEX");
            field1.put("path", "$.cardCvn2");
            Map<String, Object> field2 = new HashMap<String, Object>();
            field2.put("encoding", "BASE64");
            field2.put("path", "$.bankCardPINForPayFront");
            List<Object> fields = new ArrayList<Object>();
            fields.add(field1);
            fields.add(field2);

            // 将fields加入到operation中
            pin1.put("fields", fields);
            List<Object> pins = new ArrayList<Object>();
            pins.add(pin1);
            // 将operation加入env中
            data.put("dynamicOperation", pins);
            // Merged after dynamicOperation is set, so any matching key from the base map takes
            // precedence.
            data.putAll(super.getEnvMap());
            return data;
        }

    }

    public static class CardVerifyTokenResponse extends NormalBaseResponse {

        public String licenseCode;

        public String expirationTime;

        public CardVerifyTokenResponse() {
            super();
        }

    }
}
