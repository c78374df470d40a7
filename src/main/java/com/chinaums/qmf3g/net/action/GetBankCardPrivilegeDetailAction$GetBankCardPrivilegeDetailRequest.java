package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalAllianceRequest;

/**
 * event_no and shop_no have no defaults and are sent as set.
 */
public class GetBankCardPrivilegeDetailAction$GetBankCardPrivilegeDetailRequest extends NormalAllianceRequest {
    public String event_no;
    public String shop_no;

    @Override
    public String getMsg_Txn_Code() {
        return "M10007";
    }

}
