/*
 * Pairs a paged query request with its response for payment detail records of one card over a
 * month range. The request overrides NormalRequest's message type and action URI with constants.
 * The response holds a total count and a list of Detail rows, all kept as strings.
 */
package com.chinaums.qmf3g.model;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;

public class XmSocialPayDetailsQAction {

    public static class XmPersonQRequest extends NormalRequest {
        public String insCode;
        public String accType;
        public String cardNo;
        /**
         * Paging and the month range are sent as strings, so callers format the numbers
         * themselves.
         */
        public String rows;
        public String page;
        public String monthFrom;
        public String monthTo;

        @Override
        public String getMsgType() {
            return "77801157";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class XmPersonQResponse extends NormalBaseResponse {
        public String totalCount;
        public ArrayList<Detail> detail;

        /**
         * Detail is a non-static inner class, so each instance is tied to an enclosing
         * XmPersonQResponse.
         */
        public class Detail {
            public String insName;
            public String accName;
            public String payMonths;
            public String monthFrom;
            public String monthTo;
            public String chargeFlag;
            public String payFlag;
            public String payAmt;
            public String bizType;

        }
    }
}
