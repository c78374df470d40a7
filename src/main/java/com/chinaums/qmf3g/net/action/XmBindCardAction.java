/*
 * Defines the card binding request under message type 77808153 on the shared generic-info URI. It
 * holds the user, certificate, card, bank and PIN fields. The response adds nothing, so the
 * outcome comes from the common response fields only.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class XmBindCardAction {
	/**
	 * 绑定卡请求ACTION
	 */
	public static class XmBindCardRequest extends NormalRequest {
		public String certType;
		public String userName;
		public String certNo;
		public String bankCardNo;
		/**
		 * Unlike the unbind request, this class keeps the default environment map.
		 */
		public String accountPIN;
		public String bankCode;
		public String bankName;
		public String userRealName;
		public String cardType;
		@Override
		public String getMsgType() {
			return "77808153";
		}
		@Override
		public String getActionUri() {
			return "mobile/generic/info";
		}		
	}
	
	/**
	 * 绑定卡请求RESPONSE
	 */
	public static class XmBindCardResponse extends NormalBaseResponse { 
	}

}
