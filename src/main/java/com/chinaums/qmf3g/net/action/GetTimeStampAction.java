/*
 * A request on NormalRequestData, so it carries no msgType or customerId, and a response that
 * returns the server clock for the password keyboard.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;
import com.chinaums.qmf3g.net.action.model.ActionCode;

/**
 * 取服务器时间：密码键盘以 unixTimestampInMilliseconds 作为加密因子。
 */
public class GetTimeStampAction {

    /**
     * Addressed by its own URI constant rather than by a message type on the generic URI.
     */
    public static class GetTimeStampRequest extends NormalRequestData {

        // 加密因子所用的账号（卡号），及协议版本
        public String accountNo;
        public String pVer;

        @Override
        public String getActionUri() {
            return ActionCode.ActionUri.GET_TIME_STAMP;
        }
    }

    public static class GetTimeStampResponse extends NormalBaseResponse {

        // 服务器当前时间，毫秒
        public long unixTimestampInMilliseconds;
    }
}
