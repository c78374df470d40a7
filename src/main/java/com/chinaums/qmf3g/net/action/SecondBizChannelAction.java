/*
 * Requests the business channel for a sub-merchant payment. The request carries the account
 * number, total amount, pAccount and sale type to the pay endpoint. The response returns merchant,
 * terminal, channel, card and voucher details as strings.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * 二级商户业务渠道获取
 */
public class SecondBizChannelAction {
    public static class SecondBizChannelRequest extends NormalRequest {

        /**
         * Taken from the session user when the request is built. It falls back to an empty string,
         * not null, when there is no user or no account number, so the field is non-null after
         * construction unless the caller sets it.
         */
        public String accountNo = UserSession.qmfUser == null || UserSession.qmfUser.accountNo == null ? "" : UserSession.qmfUser.accountNo;
        /** 总的金额 */
        public String amount;
        public String pAccount;
        public String saleType;

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getMsgType() {
            return "19902561";
        }
    }

    /**
     * Every field is a plain String with no default value, so each one is null until it is set.
     */
    public static class SecondBizChannelResponse extends NormalBaseResponse {

        public String merchantId;
        public String pAccount;
        public String requiredFactor;
        public String recognitionMode;
        public String payChannel;         // 支付渠道
        public String termId;             // 终端设备号
        public String callFlow;

        public String currencyCode;
        public String voucherDate;      // 凭证时间
        public String voucherNo;        // 凭证号
        public String authNo;           // 授权码
        public String respInfo;         // 响应信息
        public String icCardData;       // IC卡数据
        public String dealDate;         // 交易日期

        public String billsMID;
        public String billsTID;
        public String optionalFactor;
        public String cardType;            // 读卡类型
        public String payMethod;           // 支付方式
        public String batchNo;             // 批次号
        public String voucherTime;

        public String billsMercName;
        public String refId;               // 系统跟踪号
        public String expireDate;          // 卡有效期
        public String liqDate;             // 清算日期
    }
}
