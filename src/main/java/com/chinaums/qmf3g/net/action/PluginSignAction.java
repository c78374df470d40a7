/*
 * Requests a sign value from the generic info endpoint for a mobile number, merchant id, terminal
 * id and merchant user id under a fixed message type. The reply adds that sign string to the base
 * response.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class PluginSignAction {

    public static class PluginSignRequest extends NormalRequest {
        public String mobile;// 手机号
        public String merchantId;// 商户号
        public String termId;// 终端号
        public String merchantUserId;// 商户用户号

        @Override
        public String getMsgType() {
            return "79901187";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class PluginSignResponse extends NormalBaseResponse {
        public String sign;// 签名
    }
}
