/*
 * Pairs a confirm request with an empty response. The request carries a scanned QR code and user
 * name, and posts to the generic info endpoint under a fixed message type.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/** 确认界面请求 */
public class ScanComfirmAction {
    public static class ScanComfirmResponse extends NormalBaseResponse {}

    public static class ScanComfirmRequest extends NormalRequest {

        public String qrCode;
        public String userName;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "77803155";
        }
    }
}
