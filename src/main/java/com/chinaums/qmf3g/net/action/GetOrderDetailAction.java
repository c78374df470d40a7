/*
 * Fetches one order by orderId from the generic query endpoint. The response returns payment,
 * settlement, merchant, terminal, voucher and bill fields, plus a resultSet list of key, value,
 * name and index entries. needBankCardNo starts at "0" on every new request unless the caller
 * changes it.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;
import java.util.List;

/**
 * Only groups its request and response classes.
 */
public class GetOrderDetailAction {
    public static class GetOrderDetailRequest extends NormalRequest {
        public String orderId;
        /**
         * Sent as the string "0" by default; set it to another value before sending if the card
         * number is wanted.
         */
        public String needBankCardNo = "0";//是否需要返回查询的卡号字段

        @Override
        public String getActionUri() {
            return "mobile/generic/query";
        }

        @Override
        public String getMsgType() {
            return "11000029";
        }
    }

    public static class GetOrderDetailResponse extends NormalBaseResponse {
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
         * Spelled with a capital O, unlike the camel-case names around it; it is kept as written.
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
         * Each entry is a ResultSetBean, declared beside the response rather than inside it, and
         * every one of its fields is a string.
         */
        public List<ResultSetBean> resultSet;

    }

    public static class ResultSetBean {
        public String key;
        public String value;
        public String name;
        /**
         * A string, so ordering entries by index needs a numeric parse first; comparing "10" and
         * "9" as text puts "10" first.
         */
        public String index;
    }
}
