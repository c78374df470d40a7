/*
 * Plain data holders with public fields for the pay delegate's results. OpenPayResponse groups a
 * result code, a result map, transaction info and a sales slip result. OpenSalesSlipResult also
 * offers getters and setters over its three public fields. OpenTransactionInfo gives some fields
 * non-null defaults, such as empty strings and false flags, while the others start as null or
 * zero.
 */
package com.chinaums.opensdk.load.process.delegate;

import com.alibaba.fastjson.JSONArray;
import com.chinaums.opensdk.net.action.PayAction.PayResponse;
import java.util.List;
import java.util.Map;

/**
 * Holds the nested types of the delegate calls; the OpenPay response, slip and transaction types carry the data.
 */
public class OpenPayDelegateParamDefined {
    public static class OpenPayResponse {
        public int resultCode;
        public Map<String, Object> openResponseMap; //结果集
        public OpenTransactionInfo openTransactionResult; //交易数据
        public OpenSalesSlipResult openSalesSlipResult;
    }

    /**
     * Carries the error code, error text and call status of a slip call; the no-argument
     * constructor leaves all three null.
     */
    public static class OpenSalesSlipResult {
        public String errCode;
        public String errInfo;
        public String callResultStatus;

        public OpenSalesSlipResult() {
        }

        public OpenSalesSlipResult(String errCode, String errInfo, String callResultStatus) {
            this.errCode = errCode;
            this.errInfo = errInfo;
            this.callResultStatus = callResultStatus;
        }

        public String getErrCode() {
            return this.errCode;
        }

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public String getErrInfo() {
            return this.errInfo;
        }

        public void setErrInfo(String errInfo) {
            this.errInfo = errInfo;
        }

        public String getCallResultStatus() {
            return this.callResultStatus;
        }

        public void setCallResultStatus(String callResultStatus) {
            this.callResultStatus = callResultStatus;
        }
    }

    /**
     * title, cardNo, balance and the other "" fields read as empty strings until assigned, while
     * uri, orderId and similar fields read as null.
     */
    public static class OpenTransactionInfo {
        public int transactionType = 1;
        public int VoucherType = 0;
        public String uri;
        public String msgType;
        public String title = "";
        public String result;
        public String ChrCode;
        public String TransId;
        public String resultDesc;
        public String orderId;
        public String cardNo = "";
        public int amount;
        public String MerSign;
        public String balance = "";
        public String voucherTitle = "";
        public String paySN;
        public String remark;
        public String MerchantID;
        public String errCode;
        public String errInfo;
        public String hint = "";
        public boolean isReprint = false;
        /**
         * These flags have no initializer but, as boolean fields, still start false like the
         * explicitly initialized ones.
         */
        public boolean isNeedShowPayCompleteView; //控制完成界面是否显示
        public String signMobileNo; //签单手机号码
        public String signFile; //签名字符串
        public boolean is3rdPay; //是否第三方支付
        public boolean isRevocation = false;
        public String callResultStatus;
        public List<String> paperSalesSlipDetails;
        public String billsMID = "";
        public String billsTID = "";
        public boolean supportOffline = false;//支持离线
        public boolean supportICCard = false;//支持IC卡
        public boolean supportReversal = false;//支持冲正
        public boolean supportDowngrade = false;//支持降级
        public boolean supportSaleSlip = false;//是否支持电子小票
        public String hasSignPic = "";
        /**
         * Holds the whole PayAction response next to the flattened fields.
         */
        public PayResponse payResponse;
        public boolean needPayResult = false; //是否需要支付结果
        public String allRequestStr = ""; //所有上传信息
        /**
         * orderJson holds plain text while saleTypes holds a fastjson array; both start null.
         */
        public String orderJson;
        public JSONArray saleTypes;

        public OpenTransactionInfo() {
        }
    }
}
