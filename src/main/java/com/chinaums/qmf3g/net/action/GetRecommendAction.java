/*
 * An alliance request, named by its transaction code instead of a message type, is paired with a
 * response that holds the recommended shops.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.shop.RecommendShop;
import com.chinaums.qmf3g.net.NormalAllianceRequest;
import com.chinaums.qmf3g.net.NormalAllianceResponse;
import com.chinaums.qmf3g.net.action.model.ActionCode;

import java.util.ArrayList;

/** 联盟：按当前位置推荐商户 */
public class GetRecommendAction {

    /**
     * Adds no fields; everything sent beyond the transaction code comes from
     * NormalAllianceRequest.
     */
    public static class GetRecommendRequest extends NormalAllianceRequest {

        @Override
        public String getMsg_Txn_Code() {
            return ActionCode.AllianceActionCode.SHOP_RECOMMEND_SHOP;
        }
    }

    public static class GetRecommendResponse extends NormalAllianceResponse {

        /**
         * Has no initializer, so it stays null unless the response fills it.
         */
        public ArrayList<RecommendShop> shop_list;
    }
}
