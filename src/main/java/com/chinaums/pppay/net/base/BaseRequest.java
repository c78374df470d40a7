package com.chinaums.pppay.net.base;

/**
 * Every payment-server request: the server routes it by msgType. The user fields are filled from
 * the signed-in user when the request is sent and left empty before sign-in.
 */
public class BaseRequest {

    public String msgType;

    public String usrsysid;

    public String mobile;

    public String deviceId;

    public BaseRequest() {
    }

    public BaseRequest(String msgType) {
        this.msgType = msgType;
    }
}
