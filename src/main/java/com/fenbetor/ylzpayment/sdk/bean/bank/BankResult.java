/*
 * The top-level reply that JsonBeanParser.parseBankResult builds, holding a message, success flag,
 * error code, type and a BankEntity; success and type have no getter and show up only in toString.
 */
package com.fenbetor.ylzpayment.sdk.bean.bank;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 银行的结果类.
 */

public class BankResult {

    private String message;
    private boolean success;
    /**
     * Reading accepts the key as errorcode or errorCode, so either spelling fills this field,
     * while writing back to JSON uses errorcode.
     */
    @SerializedName(value = "errorcode", alternate = {"errorCode"})
    private String errorCode;
    private BankEntity entity;
    private String type;

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public BankEntity getEntity() {
        return entity;
    }

    @Override
    public String toString() {
        return "Bank{" +
                "message='" + message + '\'' +
                ", success=" + success +
                ", errorcode='" + errorCode + '\'' +
                ", entity=" + entity +
                ", type='" + type + '\'' +
                '}';
    }

}
