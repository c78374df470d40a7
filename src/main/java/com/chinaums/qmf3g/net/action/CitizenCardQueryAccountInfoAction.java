/*
 * Queries account information with message type 77805153 on mobile/generic/info. The request adds
 * no fields of its own, so it sends only what NormalRequest supplies. The response maps the reply
 * into string fields for account, certificate, user, risk, real-name, blacklist and branch data,
 * plus a memo.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * 市民卡信息查询
 */
public class CitizenCardQueryAccountInfoAction {

    public static class CitizenCardQueryAccountInfoRequest extends NormalRequest {

        @Override
        public String getMsgType() {
            return "77805153";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    /**
     * Every field is a String, including the states and levels, so any numeric or coded meaning
     * has to be applied by the caller.
     */
    public static class CitizenCardQueryAccountInfoResponse extends NormalBaseResponse {

        /**
         * 账户编码
         */
        public String acctCode;

        /**
         * 账户类型
         */
        public String acctClass;

        /**
         * 账户状态
         */
        public String acctState;

        /**
         * 证件类型
         */
        public String iDType;

        /**
         * 证件号码
         */
        public String iDNo;

        /**
         * 用户编码
         */
        public String userCode;

        /**
         * 系统风险级别
         */
        public String userRiskLevel;

        /**
         * 用户类型
         */
        public String userType;

        /**
         * 实名认证状态
         */
        public String identifyState;

        /**
         * 黑名单信息
         */
        public String blackListInfo;

        /**
         * 真实姓名
         */
        public String realName;

        /**
         * 机构编码
         */
        public String branchCode;

        /**
         * 响应信息
         */
        public String memo;
    }
}
