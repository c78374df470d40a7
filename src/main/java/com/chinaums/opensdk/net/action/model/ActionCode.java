/*
 * Holds the string constants that name each remote action. ActionUri lists path-style URIs for the
 * session handshake, CP user registration, login, bound-phone change, password reset and change,
 * nickname and portrait updates, token exchange, generic mobile info and pay, and business
 * message-list queries. ActionVersion lists the version strings. Both nested classes hold only
 * static final strings, so they carry no state and need no call order.
 */
package com.chinaums.opensdk.net.action.model;

/**
 * <p>功能描述：API功能Action代码清单 </p>
 */
public final class ActionCode {

    /**
     * <p>功能描述：API功能Action代码清单 </p>
     */
    public static final class ActionUri {

        // 会话建立
        public static final String SESSION_HANDSHAKE = "session/handshake";

        // 获取与CP用户绑定的短信验证码
        public static final String CPUSER_REGISTER_AUTHCODE_SEND = "user/cp/register/authcode/send";

        // 提交注册信息接口
        public static final String CPUSER_REGISTER = "user/cp/register";

        // 登录
        public static final String CPUSER_LOGIN = "user/cp/login";

        // 修改绑定手机号即获取旧手机的验证码
        public static final String CPUSER_MOBILE_AUTHCODE_SENDOLD = "user/cp/mobile/authcode/sendold";

        // 修改绑定手机号即获取新手机的验证码
        public static final String CPUSER_MOBILE_AUTHCODE_SENDNEW = "user/cp/mobile/authcode/sendnew";

        // 修改绑定手机号
        public static final String CPUSER_MOBILE_MODIFY = "user/cp/mobile/modify";

        // 安全问题查询接口
        public static final String CPUSER_SECURITYQUESTION_QUERY = "user/cp/securityquestion/query";

        // 重置密码获取短信验证码
        public static final String CPUSER_PASSWORD_RESET_AUTHCODE_SEND = "user/cp/password/reset/authcode/send";

        // 密码重置提交接口
        public static final String CPUSER_PASSWORD_RESET = "user/cp/password/reset";

        // 修改密码提交接口
        public static final String CPUSER_PASSWORD_MODIFY = "user/cp/password/modify";

        // 修改昵称提交接口
        public static final String CPUSER_NICKNAME_MODIFY = "user/cp/nickname/modify";

        // 修改头像提交接口
        public static final String CPUSER_PORTRAIT_MODIFY = "user/cp/portrait/modify";

        // 获取头像接口
        public static final String CPUSER_PORTRAIT_QUERY = "user/cp/portrait/query";

        //通过外部用户凭证换取（SDK登录的）用户凭证
        public static final String OP_GETTOKEN_FROMCP = "user/cp/token/get";

        //get interface info.
        public final static String MOBILE_GENERIC_INFO = "mobile/generic/info";

        //generic pay interface.
        public final static String MOBILE_GENERIC_PAY = "mobile/generic/pay";

        //get all MessageInfo.
        public final static String BIZ_MSG_QUERY = "bizlist/msglist/query";

        //通过业务code获取某个业务下的所有消息
        public final static String BIZ_MSGLIST_QUERY = "bizlist/msglist/query/bybizcode";

        //通过业务code获取某个业务下的所有消息
        public final static String BIZ_MULTIMSGLIST_QUERY = "/bizlist/msgplanlist/query/bybizcode";

    }

    /**
     * <p>功能描述：API功能Action版本清单 </p>
     */
    public static final class ActionVersion {

        /**
         * This is the only version constant here, so every request that takes its version from
         * this class sends "v1".
         */
        public static final String V1 = "v1";

    }

}
