package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.NormalRequest;

public class DynamicNoCardPayChannelAction$DynamicNoCardPayChannelRequest extends NormalRequest {
    /**
     * Read from the session once, when the request is built; a null accountNo becomes an empty
     * string.
     */
    public String accountNo = UserSession.qmfUser == null || UserSession.qmfUser.accountNo == null ? "" : UserSession.qmfUser.accountNo;
    public String pAccount;
    public String payCardNo;
    public String amount;
    /**
     * Defaults to 35 here, while the prepare request defaults to 33.
     */
    public String saleType = "35";
    public String billsTID;
    public String billsMID;

    @Override
    public String getActionUri() {
        return "mobile/generic/query";
    }

    @Override
    public String getMsgType() {
        return "19901561";
    }
}
