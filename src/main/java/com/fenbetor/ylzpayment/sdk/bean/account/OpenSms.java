/*
 * Gateway reply holding an error code string, a message and an OpenSmsEntity payload. It exposes
 * getters only, so nothing outside reflection sets its fields.
 */
package com.fenbetor.ylzpayment.sdk.bean.account;

import com.fenbetor.ylzpayment.sdk.bean.BaseBean;

/**
 * 网关应答：{errorcode, message, entity}。
 */
public class OpenSms extends BaseBean {

    private String errorcode;
    private String message;
    private OpenSmsEntity entity;

    public String getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public OpenSmsEntity getEntity() {
        return entity;
    }
}
