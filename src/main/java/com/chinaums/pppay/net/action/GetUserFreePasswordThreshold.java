/*
 * Request is sent as "getFreePasswordThreshold" and has no fields of its own. Response returns
 * passwordLessAmt as a string, not a number.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** The user's password-free payment limit per payment (in fen). */
public class GetUserFreePasswordThreshold {

    public static class Request extends BaseRequest {

        public Request() {
            super("getFreePasswordThreshold");
        }
    }

    public static class Response extends BaseResponse {

        public String passwordLessAmt;
    }
}
