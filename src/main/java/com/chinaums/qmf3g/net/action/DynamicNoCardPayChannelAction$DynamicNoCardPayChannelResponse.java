package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;

/**
 * Dates, codes and numbers stay as text. pAccount, billsMID and billsTID share their names with
 * fields of the request.
 */
public class DynamicNoCardPayChannelAction$DynamicNoCardPayChannelResponse extends NormalBaseResponse {
    public String requiredFactor;
    public String optionalFactor;
    public String payChannel;
    public String pAccount;
    public String refId;
    public String batchNo;
    public String voucherNo;
    public String voucherDate;
    public String voucherTime;
    public String liqDate;
    public String bankCode;
    public String bankName;
    public String cardType;
    public String dealDate;
    public String currencyCode;
    public String merchantId;
    public String termId;
    public String authNo;
    public String expireDate;
    public String respInfo;
    public String payMethod;
    public String recognitionMode;
    public String callFlow;
    public String icCardData;
    public String billsMercName;
    public String billsMID;
    public String billsTID;
}
