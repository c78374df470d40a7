/*
 * Queries the user/cp/portrait/query path with a request that adds no fields and overrides only
 * getActionUri. The reply gives back portraitUrl.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;

public class PortraitQueryAction {

    public static class PortraitQueryRequest extends NormalRequestData {

        @Override
        public String getActionUri() {
            return "user/cp/portrait/query";
        }
    }

    public static class PortraitQueryResponse extends NormalBaseResponse {
        public String portraitUrl;
    }
}
