/*
 * Asks user/cp/securityquestion/query for a list of question strings. The request's only field is
 * loginName, taken from the session user's mobile number when the request is built.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;

import java.util.List;

/**
 * 问题类型：查询配置的安全问题
 */
public class QuerySecurityQuestionAction {

    public static class QuerySecurityQuestionRequest extends NormalRequestData {

        /**
         * Empty string, not null, when no user is in session. A later login does not update an
         * existing request.
         */
        public String loginName = UserSession.qmfUser==null?"":UserSession.qmfUser.mobile;

        @Override
        public String getActionUri() {
            return "user/cp/securityquestion/query";
        }
    }

    public static class QuerySecurityQuestionResponse extends NormalBaseResponse {
        public List<String> questions;
    }
}
