/*
 * Request is sent as "getBindBankCardList" and has no fields of its own. Response returns the
 * cards as a list of SeedItemInfo plus defaultPayCard. RemoveBindCardAndUpdateAction reuses this
 * Response.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;
import java.util.ArrayList;

/** The user's bound cards with their pay seeds. */
public class GetBindBankCardListAction {

    public static class Request extends BaseRequest {

        public Request() {
            super("getBindBankCardList");
        }
    }

    public static class Response extends BaseResponse {

        public ArrayList<SeedItemInfo> paymentMediaDetail;
        public String defaultPayCard;
    }
}
