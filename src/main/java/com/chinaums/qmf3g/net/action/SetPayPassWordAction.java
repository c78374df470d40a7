/*
 * Sets the payment password for the logged-in user's account. The constructor fills the user and
 * account codes from the current session and sets fixed account and sign types, while the caller
 * supplies the two PIN fields. The env section asks the receiver to apply "UNPACK-CSII-PIN" to
 * both PINs as hex, and the response returns transaction ids, codes, dates and times.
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

public class SetPayPassWordAction {

    public static class SetPayPassWordRequest extends NormalRequest {

        public String userCode;

        public String acctCode;

        public String acctType;

        public String signType;

        public String accountPIN;

        public String confirmPIN;

        public SetPayPassWordRequest() {
            super();
            // Read once at construction. With no user logged in, both codes become empty strings,
            // and a later login does not update a request that is already built.
            this.userCode = (UserSession.qmfUser == null ? "" : UserSession.qmfUser.usrsysid);
            this.acctCode = (UserSession.qmfUser == null ? "" : UserSession.qmfUser.accountNo);
            // These are only defaults: the fields are public, so a caller can overwrite them after
            // construction.
            this.acctType = "101";
            this.signType = "1";
        }

        @Override
        public String getMsgType() {
            return "11000374";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

        @Override
        public String getEnvJson() {
            return GsonHolder.GSON.toJson(getEnvMap());
        }

        @Override
        public Map<String, Object> getEnvMap() {
            Map<String, Object> envMap = new HashMap<>();
            envMap.put("operation", "UNPACK-CSII-PIN");

            Map<String, String> fieldMap1 = new HashMap<>();
            fieldMap1.put("encoding", "HEX");
            // Both PIN fields are listed, each by a JSONPath from the request root, so renaming
            // either field means changing its path here too.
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
            // Merged last, so a "dynamicOperation" entry from the parent would replace the one
            // built above.
            result.putAll(super.getEnvMap());

            return result;
        }

    }

    public static class SetPayPassWordResponse extends NormalBaseResponse {

        public String memo;

        public String transReqId;

        public String transSettleDate;

        public String transTime;

        public String transDate;

        public String srcReqDate;

        public String srcReqId;

        public String srcReqSettleDate;

        public String transCode;

        public String srcReqTime;

    }

}
