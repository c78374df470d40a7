/*
 * Reads the credential object of a payment response into three raw values keyed WX_APP, ALI_APP
 * and JKT_APP, keeping whatever type org.json produced.
 */
package com.fenbetor.ylzpay.bean;

import org.json.JSONObject;

/**
 * 各支付渠道的凭证：WX_APP、JKT_APP 为 JSON 对象，ALI_APP 为订单串。
 * 值按服务端原样保存，由调用方检查类型。
 */
public class PayCredential {

	private Object WX_APP;
	private Object ALI_APP;
	private Object JKT_APP;

	/**
	 * Returns null for null input; otherwise all three keys are read, and a missing key leaves its
	 * field null.
	 */
	public static PayCredential parse(JSONObject json){
		if(json == null){
			return null;
		}
		PayCredential credential = new PayCredential();
		// opt returns the stored value as is, e.g. a JSONObject, a String, or JSONObject.NULL for
		// an explicit null.
		credential.WX_APP = json.opt("WX_APP");
		credential.ALI_APP = json.opt("ALI_APP");
		credential.JKT_APP = json.opt("JKT_APP");
		return credential;
	}

	public Object getWX_APP() {
		return WX_APP;
	}

	public Object getALI_APP() {
		return ALI_APP;
	}

	public Object getJKT_APP() {
		return JKT_APP;
	}
}
