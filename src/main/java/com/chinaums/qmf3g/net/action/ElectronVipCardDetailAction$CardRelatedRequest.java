package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * Shares message type 71000353 with BankCardRelatedRequest; the URI and business type 99 differ.
 */
public class ElectronVipCardDetailAction$CardRelatedRequest extends NormalRequest {
    public String businessType = "99";
    /**
     * Read from the session when the request is built; empty when there is no user.
     */
    public String userCode = UserSession.qmfUser == null ? "" : UserSession.qmfUser.usrsysid;
    public String cardType = "2";

    @Override
    public String getActionUri() {
        return "mobile/generic/va";
    }

    @Override
    public String getMsgType() {
        return "71000353";
    }

}
