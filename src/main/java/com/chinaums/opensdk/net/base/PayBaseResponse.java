/*
 * A payment response whose respCode and respInfo take precedence over errCode and errInfo when
 * reporting a code and message.
 */
package com.chinaums.opensdk.net.base;

import com.chinaums.opensdk.util.StringUtil;

public class PayBaseResponse extends NormalBaseResponse {

    public String respCode;
    public String respInfo;

    /**
     * Unlike the parent class, errCode "0" counts as an error here, because only the exact text
     * "0000" passes. A whitespace-only errCode throws instead of returning.
     */
    @Override
    public boolean hasError() {
        if (StringUtil.isWhitespaceOnly((CharSequence) errCode)) {
            throw new RuntimeException("没有响应码");
        } else {
            // An error unless errCode is exactly "0000". It is also an error when respCode passes
            // isNotBlank and is not "00".
            return (StringUtil.isNotBlank(respCode) &&
              !"00".equals(respCode)
            ) || !"0000".equals(errCode);
        }
    }

    @Override
    public String getErrorCode() {
        // Returns "?" only when neither respCode nor errCode passes isNotBlank.
        return StringUtil.isNotBlank(respCode) ? respCode :
          (StringUtil.isNotBlank(errCode) ? errCode : "?");
    }

    @Override
    public String getErrorMsg() {
        // Returns "UNKNOWN" only when neither respInfo nor errInfo passes isNotBlank.
        return StringUtil.isNotBlank(respInfo) ? respInfo :
          (StringUtil.isNotBlank(errInfo) ? errInfo : "UNKNOWN");
    }
}
