/*
 * Submits identity and bank card details for VA real-name certification, together with a PIN and
 * its confirmation, under message type 77801153 on mobile/generic/info. The response declares no
 * fields of its own. Unlike ChangePayPWRequest, this class does not list accountPIN or confirmPIN
 * in an env map.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * 市民卡VA账户实名认证
 */
public class CitizenCardVARealNameCertificationAction {

    public static class CitizenCardVARealNameCertificationRequest extends NormalRequest {

        /**
         * 用户姓名
         */
        public String userName;

        /**
         * 证件类型
         */
        public String certType;

        /**
         * 证件号码
         */
        public String certNo;

        /**
         * 银行卡号
         */
        public String bankCardNo;

        /**
         * 银行预留手机号
         */
        public String cardPhone;

        /**
         * 借贷卡标志
         */
        public String dcType;

        /**
         * 账户名称
         */
        public String certUserName;

        /**
         * 密码
         */
        public String accountPIN;

        /**
         * 确认密码
         */
        public String confirmPIN;

        @Override
        public String getMsgType() {
            return "77801153";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class CitizenCardVARealNameCertificationResponse extends NormalBaseResponse {

    }
}
