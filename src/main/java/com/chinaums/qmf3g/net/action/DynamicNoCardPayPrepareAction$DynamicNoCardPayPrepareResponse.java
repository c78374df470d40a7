package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;

import java.util.List;

/**
 * Voucher, batch and reference numbers are strings, so leading zeros survive.
 */
public class DynamicNoCardPayPrepareAction$DynamicNoCardPayPrepareResponse extends NormalBaseResponse {
    /**
     * The element type is shared with PayCenterQuickPayAction.
     */
    public List<PayCenterQuickPayAction.SalesSlipDetailsBean> salesSlipDetails;
    public String salesSlip;
    public String txnType;
    public String saleType;
    public String operType;
    public String refId;
    public String batchNo;
    public String voucherNo;
    public String voucherDate;
    public String voucherTime;
    public String liqDate;
    public String currencyCode;
    public String merchantId;
    public String termId;
    public String expireDate;
    public String respInfo;
    public String icCardData;
    public String billsMercName;
    public String billsMID;
    public String billsTID;
    public String authNo;
    public String dealDate;
    public String pAccount;
}
