/*
 * Looks up the logged-in user's record; the request is a bare NormalRequest and the response holds
 * one user info object.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;
import com.chinaums.qmf3g.net.action.model.ActionCode;

/** 厦门：查询当前用户信息 */
public class GetUserInfoAction_xiamen {

    /**
     * Adds no fields: the customerId and msgType set in NormalRequest are all the lookup sends.
     */
    public static class GetUserInfoRequest extends NormalRequest {

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return ActionCode.MsgType.XIAMEN_GET_USERINFO;
        }
    }

    public static class GetUserInfoResponse extends NormalBaseResponse {

        /**
         * Stays null unless the response fills it.
         */
        public QmfUserInfoBean userInfo;
    }
}
