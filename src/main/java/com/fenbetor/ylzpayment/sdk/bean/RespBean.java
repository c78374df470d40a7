/*
 * Carries the outcome of a payment call as a message, a success flag and an integer code, with the
 * known codes declared as constants. success and errCode are set separately, so nothing keeps them
 * in step: a bean may hold success true together with ERR_FAILURE.
 */
package com.fenbetor.ylzpayment.sdk.bean;

import java.io.Serializable;

/**
 * Description: 响应实体.
 */

public class RespBean implements Serializable {
    public static final int ERR_OK = 9000;
    public static final int ERR_DOING = 8000;
    public static final int ERR_FAILURE = 4000;
    public static final int ERR_JKT_ORDER_HAS_PAY = 8888;
    /**
     * 用户取消支付
     */
    public static final int ERR_USER_CANCEL = 6001;
    /**
     * 接口请求错误
     */
    public static final int ERR_NET_ERROR = 6002;
    /**
     * 认证失败
     */
    public static final int ERR_AUTH_DENIED = 6003;
    /**
     * 无返回值
     */
    public static final int ERR_NO_RESULT = 6004;
    /**
     * 参数不完整
     */
    public static final int ERR_LACK_PARAM = 6005;
    /**
     * 未知错误
     */
    public static final int errcode_unknown = 6006;

    /**
     * ERR_NO_CHARGENO and ERR_YLZ_ERR continue the run that starts at ERR_USER_CANCEL, so 6001 to
     * 6008 are all taken.
     */
    public static final int ERR_NO_CHARGENO = 6007;

    public static final int ERR_YLZ_ERR = 6008;

    public static final int HAS_RESULT = 9999;

    private String message;
    private boolean success;
    /**
     * Defaults to 0, which matches none of the constants, so a bean whose code was never set
     * differs from every declared outcome.
     */
    private int errCode;


    public int getErrCode() {
        return errCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
