package com.chinaums.qmf3g.net;

/**
 * All result fields are strings; whether the call succeeded is decided by the inherited hasError.
 */
public class ScanFunctionAction$ScanFunctionResponse extends NormalBaseResponse {

        public String bizType;

        public String userName;

        public String userRealName;

        public String remark;

        public String data;

        public String phoneNo;

        public String certifId;

    }
