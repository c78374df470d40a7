/*
 * Sends a mobile number and user name to the generic info endpoint under a fixed message type. The
 * reply adds a single flag string, whose meaning is left to the caller.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class PhoneNoUniqueAction {

    public static class PhoneNoUniqueRequest extends NormalRequest {
        public String mobile;
        public String userName;

        @Override
        public String getMsgType() {
            return "77802155";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class PhoneNoUniqueResponse extends NormalBaseResponse {
        public String flag;
    }
}
