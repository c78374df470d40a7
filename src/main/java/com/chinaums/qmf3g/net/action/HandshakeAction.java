/*
 * Opens a secure session: the request sends client details and a key seed on NormalRequestData,
 * and the response returns the session id.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;
import com.chinaums.qmf3g.net.action.model.ActionCode;
import com.chinaums.qmf3g.net.action.model.ClientInfoBean;

/**
 * 建立安全会话：上送客户端信息与 keySeed，应答带 sessionId。
 */
public class HandshakeAction {

    public static class HandshakeRequest extends NormalRequestData {

        /**
         * Created with the request so that callers fill its fields in place, with no null check.
         */
        public ClientInfoBean clientInfo = new ClientInfoBean();

        /**
         * Sent as set; nothing here creates or checks it.
         */
        public String keySeed;

        @Override
        public String getActionUri() {
            return ActionCode.ActionUri.SESSION_HANDSHAKE;
        }
    }

    public static class HandshakeResponse extends NormalBaseResponse {

        public String sessionId;
    }
}
