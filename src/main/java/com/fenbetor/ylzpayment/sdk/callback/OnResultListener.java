/*
 * Callback whose only abstract method is onPayResult; the default onResult forwards to it, so
 * implementers write just onPayResult.
 */
package com.fenbetor.ylzpayment.sdk.callback;

import java.util.Map;

/**
 * 界面操作结果回调；结果 Map 含 type、msg、url 等。
 */
public interface OnResultListener {
	void onPayResult(Map<String, String> result);

	default void onResult(Map<String, String> result) {
		onPayResult(result);
	}
}
