/*
 * Signs a parameter map through ErrorMessages.buildRequest, reusing the map's own service entry,
 * and serialises the signed map to JSON with Gson.
 */
package com.fenbetor.ylzpayment.sdk.util.common;

import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 把已含 service 的参数签名后转为 JSON。
 */
public class SignedParamBuilder {

	public static String toSignedJson(Map<String, String> params, String randomKey) throws Exception {
		// params must be non-null, because get is called on it before signing.
		return new Gson().toJson(ErrorMessages.buildRequest(params, params.get("service"), randomKey));
	}
}
