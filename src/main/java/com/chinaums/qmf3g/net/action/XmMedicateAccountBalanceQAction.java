/*
 * Defines a balance query keyed by card number under message type 70592153. The response returns
 * three balance strings, the user name and job status.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class XmMedicateAccountBalanceQAction {
	public static class XmBalanceQueryRequest extends NormalRequest {
		public String cardNo;
		@Override
		public String getMsgType() {
			return "70592153";
		}
		@Override
		public String getActionUri() {
			return "mobile/generic/info";
		}
	}
	
	public static class XmBalanceQueryResponse extends NormalBaseResponse {
		/**
		 * All balances arrive as text, not numbers.
		 */
		public String phyBalance;
		public String accBalance;
		public String purBalance;
		public String userName;
		public String jobStatus;
	}
}
