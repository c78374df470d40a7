/*
 * Card authorization request for message type 79901647 on mobile/generic/info that sends
 * cardholder, card, certificate and auth fields and receives a licenseCode with an expirationTime.
 * getEnvMap adds a dynamicOperation list pointing at the PIN and CVN2 fields, then merges the base
 * env entries over it. It shares its message type and path with CardVerifyTokenRequest but uses
 * different field encodings and field order.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardAuthBusiAtion {

    public static class CardAuthBusiRequest extends NormalRequest {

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

        /**
         * Builds one UNPACK-CSII-PIN operation over $.bankCardPINForPayFront and $.cardCvn2, both HEX.
         * Unlike CardVerifyTokenRequest, this class does not override getEnvJson.
         */
        @Override
        public Map<String, Object> getEnvMap() {
            // 新建一个operation部分需要的Map
            Map<String, Object> data = new HashMap<String, Object>();
            // A single operation map; its "fields" list is filled below, and the map is then
            // wrapped in a one-element list.
            Map<String, Object> pin1 = new HashMap<String, Object>();
            pin1.put("operation", "UNPACK-CSII-PIN");

            // 在operation里面是一个list类型的fields
            Map<String, Object> field1 = new HashMap<String, Object>();
            field1.put("encoding", "HEX");
            // This path must match the field name bankCardPINForPayFront at the request root;
            // renaming the field would leave the path pointing at nothing.
            field1.put("path", "$.bankCardPINForPayFront");
            Map<String, Object> field2 = new HashMap<String, Object>();
            field2.put("encoding", "HEX");
            field2.put("path", "$.cardCvn2");
            List<Object> fields = new ArrayList<Object>();
            fields.add(field1);
            fields.add(field2);

            // 将fields加入到operation中
            pin1.put("fields", fields);

            // 在env中是一个list类型的operation
            List<Object> pins = new ArrayList<Object>();
            pins.add(pin1);

            // 将operation加入env中
            data.put("dynamicOperation", pins);
            // putAll runs after dynamicOperation is set, so a base entry with the same key
            // replaces it.
            data.putAll(super.getEnvMap());
            return data;
        }

    }

    public static class CardAuthBusiResponse extends NormalBaseResponse {

        public String licenseCode;

        public String expirationTime;

        public CardAuthBusiResponse() {
            super();
        }

    }
}
