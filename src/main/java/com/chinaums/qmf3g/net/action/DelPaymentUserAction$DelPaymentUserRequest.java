package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequest;

/**
 * bizType and id have no defaults; a field left unset stays null.
 */
public class DelPaymentUserAction$DelPaymentUserRequest extends NormalRequest {
    public String bizType;
    public String id;

    @Override
    public String getActionUri() {
        return "mobile/generic/info";
    }

    @Override
    public String getMsgType() {
        return "71000083";
    }
}
