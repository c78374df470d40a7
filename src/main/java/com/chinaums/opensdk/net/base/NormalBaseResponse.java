/*
 * A response whose success is decided by errCode, with errInfo as the message.
 */
package com.chinaums.opensdk.net.base;

import com.chinaums.opensdk.util.StringUtil;

public class NormalBaseResponse extends BaseResponse {

    public String errCode;
    public String errInfo;

    /**
     * errCode "0" or "000" parses to zero and means no error. "12" means an error, and so do
     * whitespace-only text and text that is not numeric, such as "abc" or " 0".
     */
    @Override
    public boolean hasError() {
        if (!StringUtil.isWhitespaceOnly((CharSequence) errCode)) {
            try {
                return Integer.valueOf(errCode) != 0;
            } catch (NumberFormatException e) {
                // not numeric, treated as error
            }
        }
        return true;
    }

    @Override
    public String getErrorCode() {
        // "00" stands in as the code when there is no error.
        return hasError() ? errCode : "00";
    }

    @Override
    public String getErrorMsg() {
        return hasError() ? (errInfo != null ? errInfo : "No error message.") : "No error.";
    }
}
