/*
 * Sends signData to the generic info endpoint under a fixed message type. The reply adds one
 * field, signature, to the base response fields.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class MyQRCodeSignatureAction {
    public static class MyQRCodeSignatureRequest extends NormalRequest {
        public String signData;

        @Override
        public String getMsgType() {
            return "71000032";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class MyQRCodeSignatureResponse extends NormalBaseResponse{
        public String signature;
    }
}
