/*
 * Describes one virtual-account request and the fields of its reply. The request fills its user
 * code from the session and sends fixed type, currency and branch values. The two overrides give
 * the action path and message type, and the response subclass adds the reply fields to those it
 * inherits.
 */
package com.chinaums.qmf3g.net.action.model;

import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * Des：虚拟户户激活保证金质押救济Action
 */
public class VAActiveAction {
    /**
     * Field values are set at construction, so userCode reflects the session at that moment and is
     * empty when no user is logged in.
     */
    public static class VAActiveRequest extends NormalRequest {

        /**
         * 用户系统号
         */
        public String userCode = null == UserSession.qmfUser ? "" : UserSession.qmfUser.usrsysid;

        /**
         * 用户类型 0标识用户，1标识用户组
         */
        public String userType = "0";

        /**
         * 账户类型 101(质押准备救济）102（质押履行救济）（固定）
         */
        public String acctType = "101";

        /**
         * 货币类型（固定）
         */
        public String currencyCode = "156";

        /**
         * 机构号（固定）
         */
        public String branchCode = "100000";

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

        @Override
        public String getMsgType() {
            return "11000373";
        }
    }

    public static class VAActiveResponse extends NormalBaseResponse {
        public String acctCode;
        public String memo;
        public String orderId;
        public String srcReqDate;

        public String srcReqId;

        public String srcReqSettleDate;

        public String srcReqTime;

        public String transCode;

        public String transDate;

        public String transReqId;

        public String transSettleDate;

        public String transTime;
    }
}
