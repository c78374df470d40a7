/*
 * Builds a query for the mobile/generic/va path, under a fixed message type, that carries the
 * session user's accountNo. No reply type is declared here.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.NormalRequest;

public class QueryBindCardInfoAction {

    public static class QueryBindCardInfoRequest extends NormalRequest {
        /**
         * Read once at construction. With no session user it is the empty string, not null.
         */
        public String accountNo = UserSession.qmfUser == null ? "" : UserSession.qmfUser.accountNo; // 账户成员UCARD加密

        @Override
        public String getMsgType() {
            return "71000629";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }
    }
}
