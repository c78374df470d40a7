/*
 * Request and response holders for the bound-card list call. The request fills its defaults in the
 * constructor and supplies its path and message type. The response carries the transaction fields
 * and a list of IResponseBindCardItem.
 */
package com.chinaums.qmf3g.net.action.balance;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;
import com.chinaums.qmf3g.net.action.model.ActionCode;

import java.util.List;

public class CrashoutCardAction {
	public static class CrashoutCardListRequest extends NormalRequest {

		public String userCode;
		
		public String businessType;  //业务类型  03代表 支持暂时卡提现
		
		public String cardType;   // 0   暂时不用
		
		public CrashoutCardListRequest() {
			super();
			businessType= "03";
			cardType = "0";
			// customerId comes from NormalRequest. It is read after super() returns, so userCode
			// holds whatever that field contains at construction time.
			userCode =customerId;  //默认系统自带customerId
		}

		@Override
		public String getActionUri() {
			// Literal path, equal to ActionCode.ActionUri.DAILYMONEY_GETDATA but not taken from
			// that constant.
			return "mobile/generic/va";
		}

		@Override
		public String getMsgType() {
			// BIND_PARK_CARD_LIST has the same value as ActionCode.MsgType.QUERY_BINDED_BANKCARD.
			return ActionCode.MsgType.BIND_PARK_CARD_LIST;
		}

	}
	
	public static class CrashoutCardListResponse extends NormalBaseResponse {

		public String srcReqDate;
		public String itemCount;
		public List<IResponseBindCardItem>bindCardDetail;
		public String memo;
		public String transCode;
		public String srcReqId;
		public String transDate;
		public String srcReqTime;
		public String transTime;
		public String srcReqSettleDate;
		public String transReqId;
		public String transSettleDate;
		
	}
}
