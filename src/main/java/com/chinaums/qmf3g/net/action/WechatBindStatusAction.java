/*
 * Defines the request and response for multiuser/bindstatus. The request uses the same WECHAT to
 * CP direction and manners list as the bind calls. The response reports the answer as a single
 * flag.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;

import java.util.List;

public class WechatBindStatusAction {
	public static class WechatBindStatusRequest extends NormalRequestData {
		public String from = "WECHAT";

		public String to = "CP";

		public List<String> manners;
		
		@Override
		public String getActionUri() {
			return "multiuser/bindstatus";
		}
		
	}
	
	public static class WechatBindStatusResponse extends NormalBaseResponse {
		/**
		 * A primitive boolean starts as false, so unless something sets it the object reads as not
		 * bound.
		 */
		public boolean bound;
	}
}
