/*
 * Pairs the request that sends a scanned qrCode, with its fixed message type and the path
 * mobile/generic/info, and the response holding the user details returned for it; success checks
 * come from NormalBaseResponse.
 */
package com.chinaums.qmf3g.net;

/**
 * Groups ScanFunctionRequest and ScanFunctionResponse.
 */
public class ScanFunctionAction {
    public static class ScanFunctionRequest extends NormalRequest {

        public String qrCode;

        @Override
        public String getMsgType() {
            return "77804154";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

    }

    public static class ScanFunctionResponse extends NormalBaseResponse {

        public String bizType;

        public String userName;

        public String userRealName;

        public String remark;

        public String data;

        public String phoneNo;

        public String certifId;

    }
}
