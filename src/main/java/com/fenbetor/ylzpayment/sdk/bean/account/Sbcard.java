/*
 * Gateway reply with an error code string, a message and an SbcardEntity payload. It is read-only
 * through getters, so the fields are set only reflectively.
 */
package com.fenbetor.ylzpayment.sdk.bean.account;

import com.fenbetor.ylzpayment.sdk.bean.BaseBean;

/**
 * 网关应答：{errorcode, message, entity}。
 */
public class Sbcard extends BaseBean {

    private String errorcode;
    private String message;
    private SbcardEntity entity;

    public String getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public SbcardEntity getEntity() {
        return entity;
    }
}
