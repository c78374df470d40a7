// Stand-in for the Alipay SDK's H5PayResultModel: the result of an intercepted Alipay H5 page.
package com.alipay.sdk.util;

public class H5PayResultModel {

    private String resultCode;
    private String returnUrl;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    @Override
    public String toString() {
        return "H5PayResultModel{resultCode='" + resultCode + "', returnUrl='" + returnUrl + "'}";
    }
}
