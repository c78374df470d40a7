/*
 * A request and response pair on the generic info URI: the request names a business and card type,
 * and the response splits banks into supported and unsupported lists.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.activity.functions.secondpay.model.BankInfo;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;
import com.chinaums.qmf3g.net.action.model.ActionCode;

import java.util.ArrayList;

/** 查询业务支持的银行卡 */
public class GetSupportCardAction {

    public static class GetSupportCardRequest extends NormalRequest {

        /**
         * The business whose supported cards are asked for, sent as given.
         */
        public String bizType;

        // 卡类型，空串为不限
        public String cardType;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return ActionCode.MsgType.GET_SUPPORT_CARD;
        }
    }

    public static class GetSupportCardResponse extends NormalBaseResponse {

        /**
         * Both lists start empty rather than null, so a caller can loop over them before checking
         * what the response filled.
         */
        public ArrayList<BankInfo> supportBankDetail = new ArrayList<BankInfo>();

        public ArrayList<BankInfo> unsupportBankList = new ArrayList<BankInfo>();
    }
}
