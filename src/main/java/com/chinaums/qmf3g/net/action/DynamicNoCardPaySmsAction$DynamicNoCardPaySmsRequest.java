package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequest;

/**
 * requiredFactor, optionalFactor and callFlow share names with fields of the channel response.
 */
public class DynamicNoCardPaySmsAction$DynamicNoCardPaySmsRequest extends NormalRequest {
    public String mobileNo;
    public String requiredFactor;
    public String optionalFactor;
    public String callFlow;
    public String payCardNo;

    @Override
    public String getActionUri() {
        return "mobile/generic/query";
    }

    @Override
    public String getMsgType() {
        return "19903302";
    }
}
