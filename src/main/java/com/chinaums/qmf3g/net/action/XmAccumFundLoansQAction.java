/*
 * Defines a lookup by certificate type, number and name under message type 17803156. The response
 * returns a list of Detail records and a total count. Each record holds status, amount, rate,
 * balance, repayment and overdue fields, plus the identity and bank details.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;

public class XmAccumFundLoansQAction {

	public static class XmPersonQRequest extends NormalRequest {
		public String certType;
		public String certNo;
		public String certName;

		@Override
		public String getMsgType() {
			return "17803156";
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
			public String applyStatus;
			/**
			 * This is the same field name that the detail and plan query requests take as their
			 * only key.
			 */
			public String contId;
			public String loanRate;
			/**
			 * Every amount, count and date here is a string, so any arithmetic or sorting needs
			 * parsing first.
			 */
			public String loanAmt;
			public String repayCnt;
			public String loanStatus;
			public String addr;
			public String certifType;
			public String identityType;
			public String bankName;
			public String overdueCnt;
			public String account;
			public String product;
			public String clearDate;
			public String certifName;
			public String overdueCorpus;
			public String curCnt;
			public String certifId;
			public String loanBalance;
			public String accrualAmt;
			public String grantDate;
			public String overCnt;
			public String overdueAccrual;
			public String corpusAmt;
			public String repayType;
		}
	}
}
