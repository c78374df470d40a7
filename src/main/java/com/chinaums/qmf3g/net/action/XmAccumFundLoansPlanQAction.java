/*
 * Defines a query keyed only by contId under message type 17805156. The response returns a list of
 * Detail entries with a flag, name and remark, plus a total count.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;

public class XmAccumFundLoansPlanQAction {

	/**
	 * The nested names repeat those in the sibling query classes, so code that uses more than one
	 * must qualify them with the outer class.
	 */
	public static class XmPersonQRequest extends NormalRequest {
		public String contId;

		@Override
		public String getMsgType() {
			return "17805156";
		}

		@Override
		public String getActionUri() {
			return "mobile/generic/info";
		}
	}

	public static class XmPersonQResponse extends NormalBaseResponse {
		public ArrayList<Detail> detail;
		public String totalCount;

		public class Detail {
			public String flag;
			public String proName;
			public String proRemark;

		}
	}
}
