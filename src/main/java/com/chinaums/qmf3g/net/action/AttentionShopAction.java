/*
 * Request for code M10004 that names a shop by shop_no, with is_follow preset to 1 in the
 * constructor unless the caller changes it.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalAllianceRequest;

public class AttentionShopAction {

    public static class AttentionShopRequest extends NormalAllianceRequest {

        public String shop_no;

        public int is_follow;

        public AttentionShopRequest() {
            super();
            this.is_follow = 1;
        }

        @Override
        public String getMsg_Txn_Code() {
            return "M10004";
        }

    }
}
