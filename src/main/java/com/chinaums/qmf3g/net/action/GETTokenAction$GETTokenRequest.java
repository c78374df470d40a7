package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequest;

public class GETTokenAction$GETTokenRequest extends NormalRequest {
    @Override
    public String getMsgType() {
        // This request gives no message type, unlike the generic requests, which each return a
        // code.
        return null;
    }

    @Override
    public String getActionUri() {
        return "user/cp/token/get";
    }
}
