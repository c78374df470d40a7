/*
 * Pages through orders: the request picks an order type and a start record, and the response
 * returns one page of orders along with the start of the next.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.io.Serializable;
import java.util.ArrayList;

/** 订单（账单）分页查询：按订单类型与起始记录 fromLm 取一页 */
public class GroupBuyItemAction {

    public static class GroupBuyItemRequest extends NormalRequest {

        public String source;
        public String queryType;
        public String orderType;
        public String category;
        public String userName;
        public String orderBy;
        public int fromLm;
        public int pageSize;

        /**
         * The no-argument form leaves every field null or 0; msgType and customerId are still set
         * by NormalRequest.
         */
        public GroupBuyItemRequest() {
        }

        /**
         * Leaves category, userName and orderBy null; they are set only by writing the fields
         * afterwards.
         */
        public GroupBuyItemRequest(String source, String queryType, String orderType, int fromLm,
                int pageSize) {
            this.source = source;
            this.queryType = queryType;
            this.orderType = orderType;
            // fromLm is the first record of the page; to go on, the next request takes fromLm from
            // the response, so a first call of 0 with pageSize 10 is followed by the value the
            // server returns.
            this.fromLm = fromLm;
            this.pageSize = pageSize;
        }

        @Override
        public String getActionUri() {
            // Goes to the generic query URI, not the info URI used by the other requests here.
            return "mobile/generic/query";
        }

        @Override
        public String getMsgType() {
            // A literal code rather than an ActionCode constant.
            return "11000025";
        }
    }

    public static class GroupBuyItemResponse extends NormalBaseResponse {

        // 下一页的起始记录与页大小
        public int fromLm;
        public int fromMoile;
        /**
         * Text, not a boolean, so callers compare its value as a string.
         */
        public String hasMore;
        public String resultMessage;
        /**
         * Starts empty rather than null.
         */
        public ArrayList<ResultSetBean> resultSet = new ArrayList<ResultSetBean>();

        public static class ResultSetBean implements Serializable {

            public String orderId;
            public String merOrderId;
            public String billNo;
            public String reqSerialNo;
            public String productName;
            public String eventTitle;
            public String operType;
            public String state;
            public String payState;
            public String channelID;
            public String bankName;
            public String cardTypeName;
            public String cardNoPostfix4;
            public String totalAmt;
            public String discountAmt;
            public String payAmt;
            public String orderTime;
            public String modTime;
            public String platTime;
            public String txnDate;
            public String txnTime;
            public String refundTime;
            public String refundWay;
        }
    }
}
