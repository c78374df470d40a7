/*
 * Pairs a paged bill-list request with its response. The request carries month range, filter, sort
 * and paging inputs and reports the code M10014. The response carries paging counters and the
 * returned Trade entries.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.Trade;
import com.chinaums.qmf3g.net.NormalAllianceRequest;
import com.chinaums.qmf3g.net.NormalAllianceResponse;

import java.util.ArrayList;

public class AccountBillAction {

    public static class AccountBillRequest extends NormalAllianceRequest {

        public String lasted_month_num;

        public String filter_condition;

        public String sort_type;

        public int start_page;

        public int page_size;

        public AccountBillRequest() {
            super();
            // sort_type starts as "0", so a caller that never sets it still sends a value.
            // start_page and page_size stay 0 until the caller sets them.
            this.sort_type = "0";

        }

        @Override
        public String getMsg_Txn_Code() {
            return "M10014";
        }

    }

    public static class AccountBillResponse extends NormalAllianceResponse {

        public int page_size;

        public int current_page;

        public int total_records;

        public int ret_records;

        public ArrayList<Trade> trade_list;

        public AccountBillResponse() {
            super();
        }
    }
}
