/*
 * Decides success and error text for replies from two code pairs.
 */
package com.chinaums.qmf3g.net;

import android.text.TextUtils;

import com.chinaums.qmf3g.net.base.BaseResponse;

public class NormalBaseResponse extends BaseResponse {

    public String errCode = ""; // 错误码
    public String errInfo = ""; // 错误内容

    public String respCode;
    public String respDesc;

    @Override
    public boolean hasError() {
        // Success is errCode "0000", respCode "0000" or respCode "00"; anything else, including
        // respCode null with errCode "", is an error.
        if ("0000".equals(errCode) || "0000".equals(respCode) ||
                "00".equals(respCode)) {
            return false;
        }
        return true;
    }

    @Override
    public String getErrorCode() {
        // respCode wins when non-empty; e.g. respCode null and errCode "E1" gives "E1".
        return TextUtils.isEmpty(respCode) ? errCode : respCode;
    }

    @Override
    public String getErrorInfo() {
        return TextUtils.isEmpty(respDesc) ? errInfo : respDesc;
    }

}
