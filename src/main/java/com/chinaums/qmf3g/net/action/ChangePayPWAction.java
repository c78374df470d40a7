/*
 * Builds a pay-password change for message type 11000383 on mobile/generic/va. The constructor
 * fills the user and account codes from the session user and fixes the account type. getEnvJson
 * serializes getEnvMap, which marks the old, new and confirmation PIN fields, all HEX, for one
 * UNPACK-CSII-PIN operation before merging the base env map. No response type is declared here.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改支付密码
 */
public class ChangePayPWAction {

    public static class ChangePayPWRequest extends NormalRequest {

        public String userCode;

        public String transCode;

        public String acctType;

        public String acctCode;

        public String accountPIN;

        public String newPIN;

        public String confirmPIN;

        public String signature;

        public String srcReqId;

        public String srcReqTime;

        public String srcReqSettleDate;

        public String srcReqDate;

        public ChangePayPWRequest() {
            super();
            // Session values are copied when the request is constructed. If qmfUser is null, both
            // codes become empty strings, and later session changes do not update this object.
            this.userCode =
                    UserSession.qmfUser == null ? "" : UserSession.qmfUser.usrsysid;
            this.acctCode =
                    UserSession.qmfUser == null ? "" : UserSession.qmfUser.accountNo;
            // acctType is fixed at "101", but callers can still overwrite the public field after
            // construction.
            this.acctType = "101";
        }

        @Override
        public String getMsgType() {
            return "11000383";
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
            Map<String, Object> data = new HashMap<String, Object>();
            Map<String, Object> pin1 = new HashMap<String, Object>();
            pin1.put("operation", "UNPACK-CSII-PIN");

            Map<String, Object> field1 = new HashMap<String, Object>();
            field1.put("encoding", "HEX");
            // Each path names a top-level field of this request, so accountPIN, newPIN and
            // confirmPIN must keep these exact names.
            field1.put("path", "$.accountPIN");
            Map<String, Object> field2 = new HashMap<String, Object>();
            field2.put("encoding", "HEX");
            field2.put("path", "$.newPIN");
            Map<String, Object> field3 = new HashMap<String, Object>();
            field3.put("encoding", "HEX");
            field3.put("path", "$.confirmPIN");

            List<Object> fields = new ArrayList<Object>();
            fields.add(field1);
            fields.add(field2);
            fields.add(field3);

            // 将fields加入到operation中
            pin1.put("fields", fields);

            List<Object> pins = new ArrayList<Object>();
            pins.add(pin1);
            // 将operation加入env中
            data.put("dynamicOperation", pins);
            // Base entries are merged last and win on any key the two maps share.
            data.putAll(super.getEnvMap());
            return data;
        }

    }
}
