package com.chinaums.pppay.net.base;

/**
 * Every payment-server reply: errCode "0000" is success, anything else a failure described by
 * errInfo.
 */
public class BaseResponse {

    public static final String SUCCESS = "0000";

    public String errCode;

    public String errInfo;

    public boolean isSuccess() {
        return SUCCESS.equals(errCode);
    }
}
