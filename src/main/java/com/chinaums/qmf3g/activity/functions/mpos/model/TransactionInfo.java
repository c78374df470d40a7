/*
 * Holds one card payment transaction as public mutable fields and carries it between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed sequence that
 * TransactionInfoCreator reads back in the same sequence, so the two must change together.
 * Booleans travel as text and payResponse travels as a nested Parcelable.
 */
package com.chinaums.qmf3g.activity.functions.mpos.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.opensdk.net.action.PayAction.PayResponse;

/**
 * Field initializers only set values for objects built with new; after unparcelling, every read
 * field holds exactly what was written, including null.
 */
public class TransactionInfo implements Parcelable {
    /**
     * 类型
     */
    public int mode = 1;
    public String transactionId;
    public String orderId;
    /**
     * 已重试次数
     */
    public int retryCount;
    /**
     * 状态码
     */
    public int status;
    /**
     * 标题
     */
    public String title = "";
    /**
     * 备注
     */
    public String note = "";
    /**
     * 持卡人
     */
    public String cardHolder = "";
    /**
     * 卡类型
     */
    public String cardType;
    /**
     * 手机号
     */
    public String mobile = "";
    /**
     * 卡号
     */
    public String cardNo;
    public boolean isDebit = false;
    public boolean isCredit = false;
    public boolean needSms = false;
    public boolean needPin = false;
    /**
     * 是否已保存
     */
    public boolean isSaved = false;
    public String sessionId = "";
    /**
     * 金额
     */
    public String amount;
    /**
     * 商户号
     */
    public String merchantId;
    /**
     * 商户订单号
     */
    public String merOrderId;
    /**
     * 渠道
     */
    public String channel;
    /**
     * 支付类型
     */
    public String payMethod;
    /**
     * 报文类型
     */
    public String msgType;
    /**
     * 是否可用
     */
    public boolean isEnabled = true;
    /**
     * 回调信息
     */
    public String callbackInfo = "";
    /**
     * 结果数据
     */
    public String resultData = "";
    /**
     * 是否已经结束
     */
    public boolean isFinished = false;
    public PayResponse payResponse;
    public String extra;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeString(transactionId);
        dest.writeString(orderId);
        dest.writeInt(retryCount);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeString(cardHolder);
        dest.writeString(cardType);
        // Each flag is written as the text "true" or "false"; the creator turns it back with
        // Boolean.valueOf.
        dest.writeString(Boolean.toString(isCredit));
        dest.writeString(Boolean.toString(isDebit));
        dest.writeString(Boolean.toString(needSms));
        dest.writeString(Boolean.toString(needPin));
        dest.writeString(Boolean.toString(isSaved));
        dest.writeString(Boolean.toString(isFinished));
        // payResponse is nested with the same flags, so the reader must pass a class loader to
        // rebuild it at this exact position.
        dest.writeParcelable(payResponse, flags);
        dest.writeString(sessionId);
        dest.writeString(mobile);
        dest.writeString(amount);
        dest.writeString(merchantId);
        dest.writeString(merOrderId);
        dest.writeString(channel);
        dest.writeString(payMethod);
        dest.writeString(cardNo);
        dest.writeString(msgType);
        dest.writeString(Boolean.toString(isEnabled));
        dest.writeString(callbackInfo);
        dest.writeString(resultData);
        // extra is written last, so a new field appended after it must also be read last in the
        // creator.
        dest.writeString(extra);
    }

    /**
     * Android finds this static CREATOR field by name when it unparcels the class.
     */
    public static final Parcelable.Creator<TransactionInfo> CREATOR = new TransactionInfoCreator();
}
