package com.chinaums.qmf3g.net;

/**
 * The message type and URI are fixed for this class; qrCode is the only field it adds to the
 * request.
 */
public class ScanFunctionAction$ScanFunctionRequest extends NormalRequest {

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
