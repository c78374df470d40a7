package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequest;

/**
 * mobileNo is the only field added, and it has no default.
 */
public class GetIdVerifySmsCodeAction$GetIdVerifySmsCodeRequest extends NormalRequest {
    public String mobileNo;

    @Override
    public String getActionUri() {
        return "mobile/generic/info";
    }

    @Override
    public String getMsgType() {
        return "71000021";
    }
}
