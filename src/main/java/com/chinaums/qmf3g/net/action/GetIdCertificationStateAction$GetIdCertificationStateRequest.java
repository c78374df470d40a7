package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequest;

public class GetIdCertificationStateAction$GetIdCertificationStateRequest extends NormalRequest {
    /**
     * Copied from the inherited customerId once the superclass constructor has run. Later changes
     * to customerId are not picked up.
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
