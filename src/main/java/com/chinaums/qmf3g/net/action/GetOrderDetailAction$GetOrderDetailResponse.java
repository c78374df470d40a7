package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;

import java.util.List;

/**
 * Amount, dates and states are strings as received; parse amount before any arithmetic.
 */
public class GetOrderDetailAction$GetOrderDetailResponse extends NormalBaseResponse {
    public String printState;
    public String orgId;
    public String merchantId;
    public String termId;
    public String batchNo;
    public String voucherDate;
    public String liqDate;
    public String voucherTime;
    public String authNo;
    public String merOrderId;
    public String pAccount;
    public String amount;
    public String deviceId;
    public String payState;
    public String productName;
    public String resultStatus;
    public String resultInfo;
    public String txnType;
    public String currencyCode;
    public String saleType;
    public String payMethod;
    public String cardType;
    public String excludePayMethod;
    public String orderId;
    public String issNo;
    public String acqNo;
    public String agentMID;
    /**
     * Unlike the other fields, this name is capitalized; leave it as it is.
     */
    public String Operator;
    public String voucherNo;
    public String refId;
    public String memo;
    public String billsTID;
    public String billsMID;
    public String billsMercName;
    public String respInfo;
    public String issBankName;
    /**
     * Each row carries key, value, name and index, all as text.
     */
    public List<GetOrderDetailAction$ResultSetBean> resultSet;

}
