package com.chinaums.opensdk.load.process.delegate;

/**
 * The no-argument constructor leaves all three fields null, and the fields are public, so the
 * setters are not the only writers.
 */
public class OpenPayDelegateParamDefined$OpenSalesSlipResult {
    public String errCode;
    public String errInfo;
    public String callResultStatus;

    public OpenPayDelegateParamDefined$OpenSalesSlipResult() {
    }

    /**
     * Stores the arguments as given, with no null or format checks.
     */
    public OpenPayDelegateParamDefined$OpenSalesSlipResult(String errCode, String errInfo, String callResultStatus) {
        this.errCode = errCode;
        this.errInfo = errInfo;
        this.callResultStatus = callResultStatus;
    }

    public String getErrCode() {
        return this.errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrInfo() {
        return this.errInfo;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }

    public String getCallResultStatus() {
        return this.callResultStatus;
    }

    public void setCallResultStatus(String callResultStatus) {
        this.callResultStatus = callResultStatus;
    }
}
