/*
 * Defines the card unbind request under message type 77809153. It overrides getEnvMap to attach a
 * dynamicOperation list that tells the receiving side how the PIN fields in the body are encoded.
 * getEnvJson serializes that same map with the shared Gson instance.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XmUnBindCardAction {
	/**
	 * 解绑卡请求ACTION
	 */
	public static class XmUnBindCardRequest extends NormalRequest {
		public String userName;
		public String bankCardNo;
		public String accountPIN;
		public String bankCode;
		public String cardType;
		
		@Override
		public String getMsgType() {
			return "77809153";
		}

		@Override
		public String getActionUri() {
			return "mobile/generic/info";
		}

		/**
		 * Calls the overridden getEnvMap, so the JSON holds both the dynamicOperation entry and
		 * every parent entry.
		 */
		@Override
		public String getEnvJson() {
			return GsonHolder.GSON.toJson(getEnvMap());
		}

		@Override
		public Map<String, Object> getEnvMap() {
			// 服务端按 HEX 编码解开 PIN 字段
			Map<String, Object> dynamicOperation = new HashMap<String, Object>();
			// A single operation object; its fields list names each body path to unpack together
			// with that path's encoding.
			dynamicOperation.put("operation", "UNPACK-CSII-PIN");

			Map<String, Object> fields1 = new HashMap<String, Object>();	
			fields1.put("encoding", "HEX");
			// The $. prefix is JSONPath for the document root, so this points at the top-level
			// accountPIN field.
			fields1.put("path", "$.accountPIN");

			Map<String, Object> fields2 = new HashMap<String, Object>();
			fields2.put("encoding", "HEX");
			fields2.put("path", "$.confirmPIN");
			
			ArrayList<Map<String, Object>> fields = new ArrayList<Map<String, Object>>();
			fields.add(fields1);
			fields.add(fields2);
			dynamicOperation.put("fields", fields);
			
			// dynamicOperation holds a list, so the single operation is wrapped in a one-element
			// list.
			ArrayList<Map<String, Object>> dOperation = new ArrayList<Map<String, Object>>();
			dOperation.add(dynamicOperation);
			
			Map<String, Object> envMap = new HashMap<String, Object>();
			envMap.put("dynamicOperation", dOperation);
			// Parent entries are added last, so if super.getEnvMap() also has a dynamicOperation
			// key, its value replaces the one built above.
			envMap.putAll(super.getEnvMap());
			
			return envMap;
		}
		
	}
	
	/**
	 * 解绑卡请求RESPONSE
	 */
	public static class XmUnBindCardResponse extends NormalBaseResponse { 
	}

}
