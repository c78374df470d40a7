/*
 * Holds two card-not-present pay requests for the mobile/generic/pay path and their reply types.
 * Both requests send whatever the inherited msgType holds. Both keep an env map that stays null
 * until setEnvMap is called, and getEnvJson serializes whatever getEnvMap returns with the shared
 * Gson instance. NormalNoCardPayResponse reuses every quick-pay reply field, while
 * DynamicNoCardPayResponse declares its own set.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.List;
import java.util.Map;

public class NoCardPayAction {
    public static class NormalNoCardPayRequest extends NormalRequest {

        public String amount;// 支付金额
        public String pAccount;// 支付卡号加密数据
        public String personIdData;// 身份证信息加密数据
        public String cvn2;// 加密数据
        public String expiDate;// 加密数据
        public String carderMobileId;// 持卡人手机号
        public String smsCode;// 短信验证码加密数据
        public String orderId;// 订单ID
        public String saleType;// 交易类型
        public String userName;//持卡人姓名
        /**
         * Transient, so it stays out of Java serialization and, under Gson's default rules, out of
         * JSON made from this object.
         */
        transient Map<String, Object> envMap;

        @Override
        public String getMsgType() {
            // No fallback value: whatever is in the inherited msgType is used as is.
            return msgType;
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getEnvJson() {
            // Until setEnvMap has run, getEnvMap yields null and Gson writes the text null.
            return GsonHolder.GSON.toJson(getEnvMap());
        }

        @Override
        public Map<String, Object> getEnvMap() {
            return envMap;
        }

        /**
         * The given map must be non-null and mutable. The inherited env entries are copied into it
         * and overwrite any caller entry with the same key. That same map object is then kept, so
         * later changes by the caller show up in getEnvJson.
         */
        public void setEnvMap(Map<String, Object> envMap) {
            envMap.putAll(super.getEnvMap());
            this.envMap = envMap;
        }

    }

    /**
     * Adds nothing, so this reply is read with exactly the quick-pay reply fields.
     */
    public static class NormalNoCardPayResponse  extends PayCenterQuickPayAction.PayCenterQuickPayResponse {

    }

    public static class DynamicNoCardPayRequest extends NormalRequest{
        public String personIdData;// 持卡人信息拼装：手机号，ucard，持卡人姓名
        public String pAccount;//支付卡号
        public String voucherId;// 加密数据
        public String cardType;//低级A、中级I
        public String cvn2;// 加密数据
        public String expiDate;// 加密数据
        public String smsCode;// 短信验证码加密数据
        public String dcKey;// 交易码
        public String payChannel;// 出款卡消费支付通道
        public String requiredFactor;//必要因子
        public String optionalFactor;//可选因子
        public String mobileId;//指客户手机号
        public String userName; //客户姓名
        public String accountNo;//客户账户号
        public String orderId;// 订单号
        public String saleType;// 交易类型
        public String billsMID;
        public String callFlow;

        /**
         * Same lifecycle as in NormalNoCardPayRequest: null until setEnvMap, and transient.
         */
        transient Map<String, Object> envMap;

        @Override
        public String getMsgType() {
            return msgType;
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getEnvJson() {
            return GsonHolder.GSON.toJson(getEnvMap());
        }

        @Override
        public Map<String, Object> getEnvMap() {
            return envMap;
        }

        /**
         * Merges the inherited env entries into the caller's map in place, and inherited values
         * win on shared keys. A null argument throws NullPointerException.
         */
        public void setEnvMap(Map<String, Object> envMap) {
            envMap.putAll(super.getEnvMap());
            this.envMap = envMap;
        }
    }

    /**
     * Declares its own fields rather than extending the quick-pay reply. Compared with that reply
     * it adds billsMID, billsMercName, billsTID and respInfo, and lacks mobiNoRecharge,
     * mobileOperatorId and platSeqId.
     */
    public static class DynamicNoCardPayResponse extends NormalBaseResponse{
        public String billsMID;// 搬钱处商户号
        public String billsMercName;// 银联商户名
        public String liqDate;// 清算日期
        public String termId;// 终端号
        public String batchNo;// 批次号
        public String operType; // 业务类型
        public String voucherNo;// 凭证号
        public String voucherDate;// 日期
        public String authNo;// 授权号
        public String amount;// 支付金额
        public String orderId;// 商户订单号
        public String merchantId;// 商户服务号
        public String voiceWord;// 语音授权号
        public String issBankName;// 发卡行名称
        public String issNo;// 发卡机构代码
        public String billsTID;// 搬钱处终端号
        public String voucherTime;// 时间
        public List<PayCenterQuickPayAction.SalesSlipDetailsBean> salesSlipDetails; // 销售信息中使用到的数据
        public String currencyCode;// 币种
        public String refId;// 交易参考号
        public String saleType;// 业务类型
        public String respInfo;// 应答消息
        public String txnType;// 交易类型
        public String expireDate;// 卡有效期
        public String salesSlip;// 销售信息
        public String icCardData;// ic卡数据
        public String dealDate;// 交易时间
        public String pAccount;// 支付卡账号
    }
}
