package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.bank.BindAllCard;
import com.chinaums.qmf3g.net.NormalBaseResponse;

import java.util.List;

/**
 * Timestamps and request ids are kept as the raw strings received.
 */
public class ElectronVipCardDetailAction$CardRelatedResponse extends NormalBaseResponse {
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
    public List<BindAllCard> bindCardDetail;
    /**
     * A string sent alongside the list, not computed from the size of bindCardDetail, so the two
     * can disagree.
     */
    public String itemCount;
}
