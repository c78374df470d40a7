package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * Normal方式无卡支付获取短信验证码的接口
 */
public class NormalNoCardPaySmsAction {

    public static class NormalNoCardPaySmsRequest extends NormalRequest {
        public String amount; // 交易金额
        public String mobileNo; // 手机号
        public String content; // 短信内容
        public String smsServiceId = "5"; // 短信业务流水号
        /**
         * Read when the request is constructed; without a session user it is empty.
         */
        public String accountNo = UserSession.qmfUser == null ? "" : UserSession.qmfUser.accountNo; // 账户成员UCARD加密

        @Override
        public String getMsgType() {
            return "71000059";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class NormalNoCardPaySmsResponse extends NormalBaseResponse{
    }
}
