/*
 * Asks the mobile/generic/va path, under a fixed message type, for the bank cards matching a user,
 * business type and card type. The reply returns a memo and an ArrayList of BindBankCard entries.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;

public class PayCenterSupportCardListAction {
    public static class PayCenterSupportCardListRequest extends NormalRequest {
        /**
         * Copied from the inherited customerId when the object is built, after the superclass
         * constructor has run.
         */
        public String userCode = customerId; //CPS用户号
        public String businessType;//指全称缩写，如UMPAY(CPS对应值)
        public String cardType;//交易类型：DEBIT (借记卡)

        @Override
        public String getMsgType() {
            return "71000353";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }
    }

    public static class PayCenterSupportCardListResponse extends NormalBaseResponse {
        public String memo;//返回说明
        public ArrayList<BindBankCard> bindCardDetail;//支持的银行卡列表
    }
}
