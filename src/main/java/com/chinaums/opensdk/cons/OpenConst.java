package com.chinaums.opensdk.cons;

/**
 * Constants of the open SDK: the environment names and the messages shown for network failures.
 */
public final class OpenConst {

    private OpenConst() {
    }

    /**
     * Environment names; QmfCommonUtils.environment holds one of them.
     */
    public static final class Environment {
        public static final String PROD = "PROD";
        public static final String UAT = "UAT";
        public static final String TEST = "TEST";
    }

    public static final class Message {
        public static final String COMUNICATION_EORROR = "网络通讯异常，请稍后再试";
        public static final String CONNECT_TIMEOUT = "网络连接超时，请稍后再试";
    }
}
