package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalAllianceRequest;

/**
 * An alliance request, identified by a transaction code rather than a URI and message type.
 */
public class ElectronVipCardDetailAction$VipCardDetailRequest extends NormalAllianceRequest {
    public String member_card_no;
    public String member_card_issue_code;

    @Override
    public String getMsg_Txn_Code() {
        return "M10009";
    }
}
