package com.chinaums.qmf3g.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;

public class GetOrderMsgType$Response extends NormalBaseResponse {
    /**
     * Holds the message type the server returns.
     */
    public String msgType;
}
