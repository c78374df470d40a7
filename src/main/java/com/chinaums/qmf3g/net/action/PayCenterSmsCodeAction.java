/*
 * Requests a payment SMS code from the generic info endpoint with a fixed message type. Besides
 * amount and mobileNo, each new request starts with smsServiceId set to "5", which can be
 * overwritten before sending.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * 支付短信验证码获取
 */
public class PayCenterSmsCodeAction {

    public static class QuickPaySmsCodeRequest extends NormalRequest {
        public String amount; // 交易金额
        public String mobileNo; // 手机号
        public String smsServiceId = "5"; // 短信业务流水号

        @Override
        public String getMsgType() {
            return "71000059";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class QuickPaySmsCodeResponse extends NormalBaseResponse{
    }
}
