/*
 * Defines string error codes and a static table from code to Chinese message, filled once when the
 * class loads.
 */
package com.fenbetor.ylzpayment.sdk.util;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodes {

	/**
	 * Constants share values in pairs: PARAM_NULL and PARAMS_MISSING are both 1001, and
	 * PARSE_FAILED and PARAMS_INVALID are both 1002, so each pair resolves to the same MESSAGES
	 * entry.
	 */
	public static final String PARAM_NULL = "1001";
	public static final String PARAMS_MISSING = "1001";
	public static final String PARSE_FAILED = "1002";
	public static final String PARAMS_INVALID = "1002";
	public static final String HTTP_ERROR = "1003";
	public static final String SYSTEM_ERROR = "1004";
	public static final String USER_STATE_ERROR = "1005";

	public static final Map<String, String> MESSAGES = new HashMap<String, String>();

	static {
		MESSAGES.put(PARAMS_MISSING, "参数为空");
		MESSAGES.put(PARAMS_INVALID, "参数格式错误");
		MESSAGES.put(HTTP_ERROR, "网络请求失败");
		MESSAGES.put(SYSTEM_ERROR, "系统错误");
		MESSAGES.put(USER_STATE_ERROR, "用户状态错误");
	}
}
