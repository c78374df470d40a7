/*
 * Sends a stored token to the user/cp/autologin path and asks for Timeout.FAST in place of the
 * base class's timeout; it declares no response type of its own.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequestData;
import com.chinaums.qmf3g.net.Timeout;

public class AutoLoginAction {

    public static class AutoLoginRequest extends NormalRequestData {

        public String token;

        @Override
        public Timeout getTimeOut() {
            return Timeout.FAST;
        };

        @Override
        public String getActionUri() {
            return "user/cp/autologin";
        }

        public AutoLoginRequest() {
            super();
        }

    }
}
