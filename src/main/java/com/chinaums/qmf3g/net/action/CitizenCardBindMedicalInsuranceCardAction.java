/*
 * Sends user name, certificate number and card number under message type 77807153 on
 * mobile/generic/info. The response exposes only a memo beyond the base fields, and neither class
 * defines a constructor, so both rely on the defaults.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * 市民卡绑定医保卡
 */
public class CitizenCardBindMedicalInsuranceCardAction {

    public static class CitizenCardBindMedicalInsuranceCardRequest extends NormalRequest {

        /**
         * 用户姓名
         */
        public String userName;

        /**
         * 证件号码
         */
        public String certNo;

        /**
         * 医保卡号
         */
        public String bankCardNo;

        @Override
        public String getMsgType() {
            return "77807153";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class CitizenCardBindMedicalInsuranceCardResponse extends NormalBaseResponse {

        /**
         * 响应信息
         */
        public String memo;

    }
}
