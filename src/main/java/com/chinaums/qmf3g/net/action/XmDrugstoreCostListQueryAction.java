/*
 * Defines a paged query under message type 77805154. The request sets rows, page, date range, card
 * number and bill type. The response returns a total count and a list of Detail rows, each with a
 * site, payment date, bill number and amount.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;

public class XmDrugstoreCostListQueryAction {
	public static class XmQueryRequest extends NormalRequest {
		public String rows;
        public String page;
        public String dateFrom;
        public String dateTo;
        public String cardNo;
        public String billType;
        
		@Override
		public String getMsgType() {
			return "77805154";
		}

		@Override
		public String getActionUri() {
			return "mobile/generic/info";
		}
	}
	
	public static class XmQueryResponse extends NormalBaseResponse {
		/**
		 * A string, so any page calculation against rows needs parsing first.
		 */
		public String totalCount;
		public ArrayList<Detail> detail;
		
		public class Detail {
		    public String siteName;
		    public String payDate;
		    public String billNo;
		    public String amount;
		}

	}
}
