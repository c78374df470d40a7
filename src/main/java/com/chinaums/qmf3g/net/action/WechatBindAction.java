/*
 * Defines the request and response for multiuser/bind. The request presets from to WECHAT and to
 * to CP, and carries a manners list. The response adds nothing to the common response.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;

import java.util.List;

public class WechatBindAction {
	public static class WechatBindRequest extends NormalRequestData {
		
		public String from = "WECHAT";

		public String to = "CP";

		/**
		 * No default is set, so this stays null unless the caller fills it.
		 */
		public List<String> manners;
		
		@Override
		public String getActionUri() {
			return "multiuser/bind";
		}
		
	}
	
	public static class WechatBindResponse extends NormalBaseResponse {
	}
}
