package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequest;

/**
 * Declares no fields, so the request carries only what NormalRequest provides.
 */
public class DefaultPayModeAction$DefaultPayModeRequest extends NormalRequest {
    @Override
    public String getActionUri() {
        return "mobile/generic/va";
    }

    @Override
    public String getMsgType() {
        return "19904561";
    }
}
