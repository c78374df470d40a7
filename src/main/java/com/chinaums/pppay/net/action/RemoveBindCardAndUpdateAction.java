/*
 * Pairs a request, routed by its msgType, with a reply shaped exactly like the bound-card list
 * reply.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Removes a bound card and returns the updated card list. */
public class RemoveBindCardAndUpdateAction {

    public static class Request extends BaseRequest {

        public String cardNo;
        public String obfuscatedId;
        public String keyId;

        public Request() {
            super("removeBindCard");
        }
    }

    /**
     * Adds no fields of its own, so it reads just as the card-list reply does.
     */
    public static class Response extends GetBindBankCardListAction.Response {
    }
}
