/*
 * Queries the va endpoint for a user's identity certification state. The response returns an audit
 * status, a failure reason and a user code, along with transaction and source-request dates and
 * times.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * Only groups its request and response classes.
 */
public class GetIdCertificationStateAction {
    public static class GetIdCertificationStateRequest extends NormalRequest {
        /**
         * Copied from the inherited customerId when the object is constructed, after the
         * superclass initialisers have run. Later changes to customerId do not update userCode.
         */
        public String userCode = customerId;

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

        @Override
        public String getMsgType() {
            return "79902601";
        }
    }

    public static class GetIdCertificationStateResponse extends NormalBaseResponse {
        public String transDate;
        public String transTime;
        public String transCode;
        public String transReqId;
        public String transSettleDate;
        public String srcReqId;
        public String srcReqTime;
        public String srcReqDate;
        public String srcReqSettleDate;
        public String memo;
        public String auditStatus;
        public String failReason;
        public String userCode;
    }
}
