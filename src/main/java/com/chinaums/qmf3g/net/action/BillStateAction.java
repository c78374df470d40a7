/*
 * Request for message type 71000088 on mobile/generic/info that identifies a bill by channel,
 * order id, bill number and amount. The response returns state, payState and a memo.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class BillStateAction {

    public static class BillStateRequest extends NormalRequest {

        public String channelId;

        public String orderId;

        public String billNo;

        public String orderAmt;

        public String payState;

        /**
         * state and payState are sent in this request and are also read back under the same names
         * in BillStateResponse.
         */
        public String state;

        @Override
        public String getMsgType() {

            return "71000088";
        }

        @Override
        public String getActionUri() {

            return "mobile/generic/info";
        }
    }

    public static class BillStateResponse extends NormalBaseResponse {


        public String state;
        public String payState;
        public String memo;

        public BillStateResponse() {
            super();
        }

    }
}
