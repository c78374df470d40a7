/*
 * Requests a user's profile from the mobile/generic/va path under a fixed message type. The
 * request starts from the session user's usrsysid, or an empty string without a session, and may
 * add mobile, loginName or email. The reply lists identity, account, state and transfer-trace
 * fields.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class QueryUserInfoAction {

    public static class QueryUserInfoRequest extends NormalRequest {
        /**
         * Captured once at construction, after the superclass constructor, so a request built
         * before login keeps the empty value.
         */
        public String queryUserCode = UserSession.qmfUser == null ? "" : UserSession.qmfUser.usrsysid;//查询用户号
        public String mobile;//手机号
        public String loginName;//登录名
        public String email;//邮箱

        @Override
        public String getMsgType() {
            return "11000377";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }
    }

    public static class QueryUserInfoResponse extends NormalBaseResponse {
        public String userCode;//用户号ucard加密
        public String loginName;//登录名
        public String email;//邮箱
        public String IDNo;//证件号
        public String srcReqId;//请求方流水号
        public String srcReqDate;//请求方日期
        public String srcReqTime;//请求方时间
        public String srcReqSettleDate;//请求方交换业务日期
        public String transDate;//传输日期
        public String transTime;//传输时间
        public String transReqId;//传输交易流水号
        public String transSettleDate;//传输交换业务日期
        public String userType;//用户类型
        public String transCode;//交易码
        public String branchCode;//机构码
        public String IDType;//证件类型
        public String realName;//真实姓名
        public String nickName;//昵称
        public String mobile;//手机号码
        public String memo;//备用信息
        public String acctCode;//账户码
        public String acctState;//账户状态
        public String userState;//用户状态
        public String userLevel;//用户级别
        public String identifyState;//实名认证状态
    }
}
