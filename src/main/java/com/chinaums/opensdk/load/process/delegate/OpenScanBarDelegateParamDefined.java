package com.chinaums.opensdk.load.process.delegate;

/**
 * Holds the nested types of the delegate calls; OpenScanBarResponse carries the scan result.
 */
public class OpenScanBarDelegateParamDefined {
    public static class OpenScanBarResponse {
        /**
         * resultCode starts at 0 and barCode at null until set.
         */
        public int resultCode; //结果码
        public String barCode; //条形码

        public OpenScanBarResponse() {
        }
    }
}
