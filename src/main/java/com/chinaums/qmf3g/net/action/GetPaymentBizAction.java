/*
 * Only the request side of the query is defined here; it goes to the generic info URI under a
 * fixed message type.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequest;

/** 分页查询缴费户号（水、电、燃气）；应答为 userCodeList 与 totalElements */
public class GetPaymentBizAction {

    public static class GetPaymentBizRequest extends NormalRequest {

        public String bizType;

        /**
         * page and size choose one slice of the account list; they are sent as set, with no check.
         */
        public int page;

        public int size;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            // 与删除缴费户号（71000083）同组的查询交易
            return "71000082";
        }
    }
}
