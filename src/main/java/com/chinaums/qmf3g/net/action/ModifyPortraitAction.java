/*
 * Pairs a request that sends a new portraitUrl to the user/cp/portrait/modify path with a reply
 * type that adds no fields to NormalBaseResponse.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;

public class ModifyPortraitAction {
    public static class ModifyPortraitRequest extends NormalRequestData {
        public String portraitUrl;

        @Override
        public String getActionUri() {
            return "user/cp/portrait/modify";
        }
    }

    public static class ModifyPortraitResponse extends NormalBaseResponse {
    }
}
