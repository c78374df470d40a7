/*
 * Pairs a drugstore fee-list query request with its response: the request sends bill type, card
 * number, a yyyyMMdd date range and paging values through the same action path as the fund query,
 * distinguished by its own message type, and the response returns fee records and a total count.
 */
package com.chinaums.qmf3g.model;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;

/**
 * 厦门药房费用缴纳清单查询
 * @description XmDrugstoreCostListQueryAction
 */
public class XmDrugstoreCostListQueryAction {

    /**
     * All fields are strings, including page and rows, so numbers must be formatted by the caller
     * before sending.
     */
    public static class XmQueryRequest extends NormalRequest {

        /**
         * 交易类型<br>
         * 1:个人 2:单位,非空判断,最大长度: 1
         */
        public String billType;

        /**
         * 就诊卡号<br>
         * 非空判断,最大长度: 15
         */
        public String cardNo;

        /**
         * 起始天，yyyyMMdd<br>
         * 非空判断,最大长度: 8
         */
        public String dateFrom;

        /**
         * 结束天，yyyyMMdd<br>
         * 非空判断,最大长度: 8
         */
        public String dateTo;

        /**
         * 翻页页码<br>
         * 非空判断,最大长度: 4
         */
        public String page;

        /**
         * 每页条目数<br>
         * 最大长度: 3
         */
        public String rows;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "77805154";
        }

    }

    public static class XmQueryResponse extends NormalBaseResponse {

        /**
         * 响应记录集
         */
        public ArrayList<Detail> detail;

        /**
         * Non-static inner class like the fund query's Detail; amount is a string of fen, so
         * showing it in yuan needs parsing and division by 100.
         */
        public class Detail {

            /**
             * 缴费金额<br>
             * 单位：分
             */
            public String amount;

            /**
             * 缴纳时间<br>
             * yyyyMMddHHmmss
             */
            public String payDate;

            /**
             * 缴纳费用清单单号
             */
            public String billNo;

            /**
             * 所属医院名称
             */
            public String siteName;

        }

        /**
         * 记录总数
         */
        public String totalCount;

    }
}
