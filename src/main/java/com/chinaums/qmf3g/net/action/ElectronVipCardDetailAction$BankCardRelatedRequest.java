package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequest;

/**
 * Same message type as CardRelatedRequest, but sent to the info URI with business type A1.
 */
public class ElectronVipCardDetailAction$BankCardRelatedRequest extends NormalRequest {
    public String businessType = "A1";
    public String cardType = "2";

    @Override
    public String getActionUri() {
        return "mobile/generic/info";
    }

    @Override
    public String getMsgType() {
        return "71000353";
    }
}
