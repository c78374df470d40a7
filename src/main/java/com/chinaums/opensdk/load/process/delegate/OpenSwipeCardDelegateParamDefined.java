package com.chinaums.opensdk.load.process.delegate;

/**
 * Holds the nested types of the delegate calls; OpenSwipeCardResponse carries the swipe result.
 */
public class OpenSwipeCardDelegateParamDefined {
    public static class OpenSwipeCardResponse {
        /**
         * Starts at Integer.MAX_VALUE rather than 0, so an unset code never reads as 0.
         */
        public int resultCode = Integer.MAX_VALUE; //结果码
        public String trackKsn;
        public String boxSid; //设备 sid
        public String track2DataKsn;
        public String track2; //2道数据
        public String cardNumber; //卡号

        public OpenSwipeCardResponse() {
        }
    }
}
