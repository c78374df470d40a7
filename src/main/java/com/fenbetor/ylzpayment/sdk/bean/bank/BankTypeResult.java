/*
 * The reply that JsonBeanParser.parseBankTypeResult builds, with the same message, success,
 * errorCode and type fields as BankResult but a BankTypeEntity as its entity.
 */
package com.fenbetor.ylzpayment.sdk.bean.bank;

import com.google.gson.annotations.SerializedName;

/**
 * Description: bankType中请求的结果类.
 */

public class BankTypeResult {

    private String message;
    private boolean success;
    /**
     * Reads errorcode or errorCode into the same field; the code is a String here, unlike
     * RespBean's int errCode, so the two cannot be compared without conversion.
     */
    @SerializedName(value = "errorcode", alternate = {"errorCode"})
    private String errorCode;
    private String type;
    private BankTypeEntity entity;

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public BankTypeEntity getEntity() {
        return entity;
    }

    @Override
    public String toString() {
        return "BankType{" +
                "message='" + message + '\'' +
                ", success=" + success +
                ", errorcode='" + errorCode + '\'' +
                ", type='" + type + '\'' +
                ", entity=" + entity +
                '}';
    }

}
