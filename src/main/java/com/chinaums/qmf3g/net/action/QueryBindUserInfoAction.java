/*
 * Sends a mobile number and user name to the generic info endpoint under a fixed message type. The
 * reply declares the same two fields, mobileNo and userName.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class QueryBindUserInfoAction {

    public static class QueryBindUserInfoRequest extends NormalRequest {
        public String mobileNo;
        public String userName;

        @Override
        public String getMsgType() {
            return "77806152";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class QueryBindUserInfoResponse extends NormalBaseResponse {
        public String mobileNo;
        public String userName;
    }
}
