/*
 * Holds a session id and seed. The nested response type carries the same two fields, plus the
 * error fields it inherits from NormalBaseResponse.
 */
package com.chinaums.opensdk.net.action.model;

import com.chinaums.opensdk.net.base.NormalBaseResponse;

public class SessionInfo {

    public String sessionId;

    public String seed;

    public static class SessionInfoResponse extends NormalBaseResponse {

        // 会话标识号
        public String sessionId;

        public String seed;

    }

}
