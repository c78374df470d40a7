/*
 * Defines a query by certificate type and number under message type 17801156. The response returns
 * a list of Detail records and a total count. Each record holds monthly amounts, rates, balance,
 * status, company, site and bank fields.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;

/**
 * 个人公积金明细查询
 *
 */
public class XmAccumulationFundPersonQAction {

	public static class XmPersonQRequest extends NormalRequest {
		/**
		 * These are the same certificate inputs the loans query takes, minus certName.
		 */
		public String certType;
		public String certNo;

		@Override
		public String getMsgType() {
			return "17801156";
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
			public String monAmt;
			public String status;
			public String ratePer;
			public String applyDate;
			public String certifId;
			public String siteName;
			public String monAmtPer;
			public String comAccount;
			public String basePer;
			public String monAmtCom;
			public String bankName;
			public String account;
			public String comName;
			public String certifType;
			/**
			 * Like every field in Detail, this arrives as text, not a number.
			 */
			public String balance;
			public String rateCom;
			public String dateTo;
			public String certifName;
			public String bankNo;

		}
	}
}
