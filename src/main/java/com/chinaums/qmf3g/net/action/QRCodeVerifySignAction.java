/*
 * Sends signData together with its sourceData to the generic info endpoint under a fixed message
 * type. The reply extends NormalAllianceResponse rather than NormalBaseResponse and adds
 * verifyState.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalAllianceResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * 二维码付款-扫描解签验签接口
 */
public class QRCodeVerifySignAction {

    public static class QRCodeVerifySignRequest extends NormalRequest {
        public String signData; // 签名数据
        public String sourceData; // 原始数据

        @Override
        public String getMsgType() {
            return "71000033";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class QRCodeVerifySignResponse extends NormalAllianceResponse {
        public String verifyState; // 验签结果
    }
}
