/*
 * Pairs a paged query request with its response type: the request carries account, bank, date
 * range and paging strings and supplies its action path and message type by overriding
 * NormalRequest, while the response adds a detail record list, an isLast flag and a total count on
 * top of NormalBaseResponse.
 */
package com.chinaums.qmf3g.model;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;

/**
 * 厦门公积金个人信息查询
 * @description XmAccumFundPerDetailsQAction
 */
public class XmAccumFundPerDetailsQAction {

    public static class XmPersonQRequest extends NormalRequest {

        /**
         * 账号<br>
         * 非空判断,最大长度: 32
         */
        public String account;

        /**
         * 银行代码<br>
         * 非空判断,最大长度: 6
         */
        public String bankNo;

        /**
         * 起始时间<br>
         * 非空判断,最大长度: 8
         */
        public String dateFrom;

        /**
         * 结束时间<br>
         * 非空判断,最大长度: 8
         */
        public String dateTo;

        /**
         * 翻页页码. 即第几页<br>
         * 最大长度: 5
         */
        public String page;

        /**
         * 每页记录数<br>
         * 最大长度: 3
         */
        public String rows;

        @Override
        public String getActionUri() {
            // The drugstore query request returns the same path, so the two requests differ only
            // in getMsgType.
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "17802156";
        }

    }

    /**
     * isLast and totalCount are strings, so paging logic has to parse them before comparing.
     */
    public static class XmPersonQResponse extends NormalBaseResponse {

        /**
         * 记录集
         */
        public ArrayList<Detail> detail;

        /**
         * Non-static inner class, so code that creates a Detail directly needs an enclosing
         * XmPersonQResponse instance.
         */
        public class Detail {

            /**
             * 账号
             */
            public String account;

            /**
             * 变更发生额（单位：元）
             */
            public String amount;

            /**
             * 账户余额
             */
            public String balance;

            /**
             * 姓名
             */
            public String certifName;

            /**
             * 变动时间<br>
             * 格式：yyyyMMdd HH24:MI:SS
             */
            public String chargeDate;

            /**
             * 摘要
             */
            public String remark;

        }

        /**
         * 是否最后一页
         */
        public String isLast;

        /**
         * 总记录数
         */
        public String totalCount;

    }
}
