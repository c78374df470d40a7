/*
 * Binds a bank card with message type 71000073 on mobile/generic/info, sending holder, card,
 * certificate and auth code fields. The env map built by getEnvMap, which getEnvJson serializes,
 * marks cardCvn2 and bankCardPINForPayFront for one UNPACK-CSII-PIN operation with BASE64
 * encoding. The response returns a memo, a LoginUserInfo and a SeedItemInfo payment media entry.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.model.LoginUserInfo;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindCardAction {

    /**
     * 绑定银行卡
     */
    public static class BindCardRequest extends NormalRequest {

        public String accountNo;

        public String userName;

        public String cardNo;

        public String cardExpire;

        public String cardCvn2;

        public String cardPhone;

        public String authCode;

        public String certType;

        public String certNo;

        public String dcType;

        public String bankCardPINForPayFront;

        @Override
        public String getMsgType() {
            return "71000073";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getEnvJson() {
            // The JSON is built directly from this class's getEnvMap, so it carries the
            // dynamicOperation entry together with the merged base entries.
            return GsonHolder.GSON.toJson(getEnvMap());
        }

        @Override
        public Map<String, Object> getEnvMap() {
            Map<String, Object> data = new HashMap<String, Object>();
            Map<String, Object> pin1 = new HashMap<String, Object>();
            pin1.put("operation", "UNPACK-CSII-PIN");

            Map<String, Object> field1 = new HashMap<String, Object>();
            field1.put("encoding", "BASE64");
            // Paths use the $. root form, so each one names a top-level request field. Renaming
            // cardCvn2 or bankCardPINForPayFront means updating these strings as well.
            field1.put("path", "$.cardCvn2");
            Map<String, Object> field2 = new HashMap<String, Object>();
            field2.put("encoding", "BASE64");
            field2.put("path", "$.bankCardPINForPayFront");
            List<Object> fields = new ArrayList<Object>();
            fields.add(field1);
            fields.add(field2);
            pin1.put("fields", fields);
            List<Object> pins = new ArrayList<Object>();
            pins.add(pin1);

            data.put("dynamicOperation", pins);
            // Base entries are merged last, so for any key present in both maps, dynamicOperation
            // included, the base value is the one that remains.
            data.putAll(super.getEnvMap());
            return data;
        }
    }

    /**
     * 绑定银行卡
     */
    public static class BindCardResponse extends NormalBaseResponse {

        public String memo;

        public LoginUserInfo userJson;

        public SeedItemInfo paymentMediaDetail;

        public BindCardResponse() {
            super();
        }
    }
}
