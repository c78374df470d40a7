/*
 * Queries bound bank cards. The request sends a business type and a card type to
 * "mobile/generic/info" with a fixed message type, and the response returns the bound cards as a
 * list of BindBankCard plus a memo.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;

public class SecondPaySelectAction {

    public static class RealNameBindBankCardRequest extends NormalRequest {

        public String bizType;

        public String cardType;

        @Override
        public String getMsgType() {
            return "79904310";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class RealNameBindBankCardResponse extends NormalBaseResponse {

        public ArrayList<BindBankCard> bindCardDetail;

        public String memo;

    }
}
