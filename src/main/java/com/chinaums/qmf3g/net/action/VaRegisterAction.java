/*
 * Registers an account through "mobile/generic/va" with a fixed message type. The constructor
 * fills every request field, so the caller need set none of them, and the response returns the
 * account code with transaction ids, dates and times.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * 钱包注册
 **/

public class VaRegisterAction {

    public static class VaRegisterRequest extends NormalRequest {
        public String userCode;
        public String userType;
        public String acctType;
        public String currencyCode;
        public String branchCode;

        public VaRegisterRequest() {
            super();

            // Copies customerId as it stands once the parent constructor has run; a later change
            // to customerId does not reach userCode.
            this.userCode = customerId;
            this.userType = "0";
            this.acctType = "101";
            this.currencyCode = "156";
            this.branchCode = "100000";
        }

        @Override
        public String getMsgType() {
            return "11000373";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

    }

    public static class VaRegisterResponse extends NormalBaseResponse {
        public String transDate;
        public String transTime;
        public String srcReqSettleDate;
        public String srcReqDate;
        public String transCode;
        public String srcReqTime;
        public String memo;
        public String srcReqId;
        public String transReqId;
        public String acctCode;
        public String transSettleDate;
    }
}
