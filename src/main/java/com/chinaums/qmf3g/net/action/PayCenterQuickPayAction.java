/*
 * Defines the quick-pay submission to mobile/generic/pay, its reply, and the sales-slip entry that
 * the reply holds in a list. The request sends whatever msgType holds and copies customerId into
 * appUserNo when it is built. On each getEnvMap call it rebuilds its env map from one
 * UNPACK-CSII-PIN operation on the BASE64 field at $.personIdData plus the inherited env entries,
 * and getEnvJson renders that map through the shared Gson instance.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayCenterQuickPayAction {

    public static class PayCenterQuickPayRequest extends NormalRequest {
        public String amount;// 支付金额
        public String pAccount;// 支付卡号加密数据
        public String personIdData;// 身份证信息加密数据
        public String carderMobileId;// 持卡人手机号
        public String smsCode;// 短信验证码加密数据
        public String orderId;// 订单ID
        public String saleType;// 交易类型
        public String cardType;// 卡类型，低级A
        public String issuerNo;// 发卡方机构
        public String userName;//持卡人姓名
        public String accountNo;// 账号
        /**
         * An instance initializer runs after the superclass constructor, so this field takes
         * customerId as it stands then. A later change to customerId does not reach this field.
         */
        public String appUserNo = customerId;
        public String mobileId;//指客户手机号

        @Override
        public String getMsgType() {
            // No fallback value: if msgType was never set, whatever the superclass left there is
            // sent.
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
            // 这里需要上送个env参数给支付中心后台
            Map<String, Object> operationMap = new HashMap<>();
            operationMap.put("operation", "UNPACK-CSII-PIN");
            Map<String, Object> fieldsMap = new HashMap<>();
            fieldsMap.put("encoding", "BASE64");
            // Refers by JSONPath to the top-level personIdData key, matching the field declared
            // above.
            fieldsMap.put("path", "$.personIdData");
            List<Object> fieldsList = new ArrayList<>();
            fieldsList.add(fieldsMap);
            operationMap.put("fields", fieldsList);

            List<Object> dynamicList = new ArrayList<>();
            dynamicList.add(operationMap);
            Map<String, Object> dynamicMap = new HashMap<>();
            dynamicMap.put("dynamicOperation", dynamicList);

            // Added after dynamicOperation, so an inherited key of that name would overwrite it.
            // Each call returns a new map.
            dynamicMap.putAll(super.getEnvMap());
            return dynamicMap;
        }
    }

    /**
     * Also the base of NormalNoCardPayResponse, so fields added here appear there too.
     */
    public static class PayCenterQuickPayResponse extends NormalBaseResponse {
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
        public String voucherTime;// 时间
        public java.util.List<SalesSlipDetailsBean> salesSlipDetails; // 销售信息中使用到的数据
        public String currencyCode;// 币种
        public String refId;// 交易参考号
        public String saleType;// 业务类型
        public String txnType;// 交易类型
        public String expireDate;// 卡有效期
        public String salesSlip;// 销售信息
        public String icCardData;// ic卡数据
        public String dealDate;// 交易时间
        public String pAccount;// 支付卡账号

        public String mobiNoRecharge;// 手机充值接口返回的剩余话费额度
        public String mobileOperatorId;// 手机充值运营商ID
        public String platSeqId;
    }

    /**
     * One id, name and value triple per salesSlipDetails entry. DynamicNoCardPayResponse also uses
     * this type through its nested name.
     */
    public static class SalesSlipDetailsBean {
        public String id;
        public String value;
        public String name;
    }
}
