/*
 * Reverses the parent interface's forwarding: onResult becomes abstract and the default
 * onPayResult calls it, so implementers write only onResult.
 */
package com.fenbetor.ylzpayment.sdk.listener;

import java.util.Map;

/**
 * 与 callback.OnResultListener 同一回调，以 onResult 为实现入口。
 */
public interface OnResultListener extends com.fenbetor.ylzpayment.sdk.callback.OnResultListener {
	void onResult(Map<String, String> result);

	default void onPayResult(Map<String, String> result) {
		onResult(result);
	}
}
