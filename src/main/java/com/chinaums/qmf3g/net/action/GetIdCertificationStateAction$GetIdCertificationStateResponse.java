package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;

/**
 * auditStatus and failReason are raw strings that the caller interprets.
 */
public class GetIdCertificationStateAction$GetIdCertificationStateResponse extends NormalBaseResponse {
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
