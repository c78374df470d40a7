/*
 * Defines the request and response for multiuser/bindlogin. The request has the same from, to and
 * manners shape as the plain bind request. The response carries the logged-in user info and an
 * extended info string.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;

import java.util.List;

public class WechatBindLoginAction {
	public static class WechatBindLoginRequest extends NormalRequestData {
		public String from = "WECHAT";

		public String to = "CP";

		public List<String> manners;
		
		@Override
		public String getActionUri() {
			return "multiuser/bindlogin";
		}
		
	}
	
	public static class WechatBindLoginResponse extends NormalBaseResponse {
		public QmfUserInfoBean userInfo;
		/**
		 * Kept as a raw string; nothing here parses it further.
		 */
		public String extendedInfo;
	}
}
