package com.chinaums.opensdk.load.process.delegate;

public class OpenScanBarDelegateParamDefined$OpenScanBarResponse {
    /**
     * resultCode starts at 0 and barCode at null until set.
     */
    public int resultCode; //结果码
    public String barCode; //条形码

    public OpenScanBarDelegateParamDefined$OpenScanBarResponse() {
    }
}
