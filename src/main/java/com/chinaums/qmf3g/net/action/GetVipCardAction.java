/*
 * An alliance request, named by its transaction code, claims one shop's member card, and the
 * response names the level granted.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalAllianceRequest;
import com.chinaums.qmf3g.net.NormalAllianceResponse;
import com.chinaums.qmf3g.net.action.model.ActionCode;

/** 联盟：领取商户会员卡 */
public class GetVipCardAction {

    public static class GetVipCardRequest extends NormalAllianceRequest {

        public String shop_no;

        /**
         * Names which of the shop's card issues is claimed, next to shop_no.
         */
        public String member_card_issue_code;

        @Override
        public String getMsg_Txn_Code() {
            return ActionCode.AllianceActionCode.SHOP_GET_VIPCARD;
        }
    }

    public static class GetVipCardResponse extends NormalAllianceResponse {

        /**
         * The level name of the claimed card; null unless the response fills it.
         */
        public String member_level_name;
    }
}
