/*
 * Builds the request for resetting the payment PIN with a real-name card when no security tool is
 * used, and declares an empty response. The account identity fields are copied from the session
 * user when the request object is created. The caller fills in the card details and PINs, and
 * getEnvMap marks four of them as hex-encoded for the server to unpack.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 没有安全工具实名卡重设支付密码
 */
public class ResetPayPwdByRealNameAction {
    public static class ResetPayPwdByRealNameRequest extends NormalRequest {

        /**
         * Read from UserSession.qmfUser at construction. If no user is set, these identity fields
         * are null, and later session changes don't update a request that already exists.
         */
        public String userCode = UserSession.qmfUser == null ? null : UserSession.qmfUser.usrsysid;
        public String acctCode = UserSession.qmfUser == null ? null : UserSession.qmfUser.accountNo;
        public String acctType = "101";
        public String dcType = UserSession.qmfUser == null ? null : UserSession.qmfUser.dcType;
        public String accountPIN;
        public String confirmPIN;
        public String cardNo;
        public String cardExpire;// -> 有效期
        public String cardCvn2;// -> 安全码
        public String cardPhone;
        public String authCode;
        public String bankCardPIN;
        public String userName;
        public String certType;
        public String certNo;

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

        @Override
        public String getMsgType() {
            return "71000603";
        }

        /**
         * Serializes the same map that getEnvMap returns, so both forms carry the unpack
         * instructions.
         */
        @Override
        public String getEnvJson() {
            return GsonHolder.GSON.toJson(getEnvMap());
        }

        /**
         * Lists four HEX fields in the order accountPIN, confirmPIN, cardCvn2, bankCardPIN, which
         * differs from the order in which the fields are declared. super.getEnvMap() is merged
         * last, so a superclass dynamicOperation key would replace this list.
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
            Map<String, String> bankCardPIN = new HashMap<>();
            bankCardPIN.put("encoding", "HEX");
            bankCardPIN.put("path", "$.bankCardPIN");
            Map<String, String> cardCvn2 = new HashMap<>();
            cardCvn2.put("encoding", "HEX");
            cardCvn2.put("path", "$.cardCvn2");
            List<Map<String, String>> fields = new ArrayList<>();
            fields.add(accountPIN);
            fields.add(confirmPIN);
            fields.add(cardCvn2);
            fields.add(bankCardPIN);
            map.put("fields", fields);
            List<Map<String, Object>> dynamicOperation = new ArrayList<>();
            dynamicOperation.add(map);
            Map<String, Object> envMap = new HashMap<>();
            envMap.put("dynamicOperation", dynamicOperation);
            envMap.putAll(super.getEnvMap());
            return envMap;
        }
    }

    public static class ResetPayPwdByRealNameResponse extends NormalBaseResponse {}
}
