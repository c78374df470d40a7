/*
 * Defines a paged detail query keyed by contId under message type 17804156. The request sets the
 * page, row count and date range. The response returns a list of Detail rows, a total count and an
 * isLast marker that paging can check.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;

public class XmAccumFundLoansDetailQAction {

	public static class XmPersonQRequest extends NormalRequest {
		public String contId;
		/**
		 * page and rows are sent as strings, so the caller formats the numbers itself.
		 */
		public String page;
		public String rows;
		public String dateFrom;// 起始时间
		public String dateTo;// 截止时间

		@Override
		public String getMsgType() {
			return "17804156";
		}

		@Override
		public String getActionUri() {
			return "mobile/generic/info";
		}

	}

	public static class XmPersonQResponse extends NormalBaseResponse {
		public ArrayList<Detail> detail;
		public String totalCount;
		/**
		 * Also a string, not a boolean, so callers compare its text.
		 */
		public String isLast;

		public class Detail {
			public String loanDetailType;
			public String loanAmt;
			public String loanBalance;
			public String loanDate;
			public String account;
		}
	}
}
