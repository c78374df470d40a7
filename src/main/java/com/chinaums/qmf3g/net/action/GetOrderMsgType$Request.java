package com.chinaums.qmf3g.net.action;

import com.chinaums.opensdk.net.base.OrderActionRequest;

public class GetOrderMsgType$Request extends OrderActionRequest {
    /**
     * The message type is a field here, not a getMsgType override.
     */
    public String msgType = "11000025";

    @Override
    public String getActionVersion() {
        return "v1";
    }

    @Override
    public String getActionUri() {
        return "mobile/generic/query";
    }
}
