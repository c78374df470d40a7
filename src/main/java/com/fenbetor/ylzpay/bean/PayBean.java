/*
 * Holds the payment info for one attempt, parsed from a JSONObject: the channel, a PayCredential,
 * and either inline HTML or a direct URL for web payment. clear resets every field to null, so one
 * instance can be reused between attempts.
 */
package com.fenbetor.ylzpay.bean;

import org.json.JSONObject;

/**
 * 一次支付所需的信息：渠道、渠道凭证，以及网页支付用的 html 或直接跳转地址。
 */
public class PayBean {

	private String channel;
	private PayCredential credential;
	private String html;
	private String directUrl;

	public void clear(){
		channel = null;
		credential = null;
		html = null;
		directUrl = null;
	}

	public void parseFromJson(JSONObject json){
		// A null object leaves the current values untouched rather than clearing them.
		if(json == null){
			return;
		}
		// All four fields are overwritten, so a key missing from this response gives null rather
		// than the value of an earlier parse.
		channel = optString(json, "channel");
		credential = PayCredential.parse(json.optJSONObject("credential"));
		html = optString(json, "html");
		directUrl = optString(json, "directUrl");
	}

	private static String optString(JSONObject json, String key){
		// isNull is true both for a missing key and for an explicit JSON null, so both give null
		// instead of the text "null" that optString can return for JSONObject.NULL.
		return json.isNull(key) ? null : json.optString(key, null);
	}

	public String getChannel() {
		return channel;
	}

	public PayCredential getCredential() {
		return credential;
	}

	public String getHtml() {
		return html;
	}

	public String getDirectUrl() {
		return directUrl;
	}
}
