/*
 * Describes a dynamic-password pay submission to mobile/generic/pay. The request falls back to a
 * fixed message type when none is set. On every getEnvMap call it builds one dynamicOperation
 * entry, an UNPACK-CSII-PIN operation aimed at the BASE64 field at $.personIdData, and merges it
 * with the inherited env entries. getEnvJson renders that map with the shared Gson instance.
 */
package com.chinaums.qmf3g.net.action;

import android.text.TextUtils;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayCenterDynamicPayAction {
    // 动态口令交易提交
    public static class PayCenterDynamicPayRequest extends NormalRequest {
        public String carderMobileId;// 持卡人手机号
        public String pAccount;// 支付卡号
        public String personIdData;
        public String payChannel;// 支付通道
        public String authRandomNum;// 授权随机数
        public String acctAuthCode;// 用户身份认证因子
        public String cardType;// 卡类型
        public String accountNo;// 账户账号
        public String mobileId;// 手机号ID
        public String callFlow;
        public String dcKey;
        public String voucherId;// 证件号
        public String voucherType;// 证件类型
        public String requiredFactor;// 验证因子
        public String optionalFactor;// 验证因子
        public String issuerNo;// 受理方发卡机构代码
        public String orderId;// 商户订单号
        public String billsMID;// 搬钱处理商户号
        public String saleType;// 业务类型
        public String merOrderId;//商户订单号
        public String billsTID;//搬钱处收单终端号

        @Override
        public String getMsgType() {
            // TextUtils.isEmpty treats null and "" alike, so either yields the default code. Any
            // other value, even a string of spaces, is sent as set.
            return TextUtils.isEmpty(msgType) ? "21000564" : msgType;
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
            // JSONPath with $ as the root, so this names a top-level personIdData key. It matches
            // the field declared above, and the two must be renamed together.
            fieldsMap.put("path", "$.personIdData");
            List<Object> fieldsList = new ArrayList<>();
            fieldsList.add(fieldsMap);
            operationMap.put("fields", fieldsList);

            List<Object> dynamicList = new ArrayList<>();
            dynamicList.add(operationMap);
            // Resulting shape: {dynamicOperation: [{operation: UNPACK-CSII-PIN, fields:
            // [{encoding: BASE64, path: $.personIdData}]}]}.
            Map<String, Object> dynamicMap = new HashMap<>();
            dynamicMap.put("dynamicOperation", dynamicList);

            // Inherited entries are added last, so a base entry named dynamicOperation would
            // replace the one built here. A new map is made per call, so changing a returned map
            // does not affect later calls.
            dynamicMap.putAll(super.getEnvMap());
            return dynamicMap;
        }
    }


    /**
     * Carries only the base response fields.
     */
    public static class PayCenterDynamicPayResponse extends NormalBaseResponse {

    }

}
