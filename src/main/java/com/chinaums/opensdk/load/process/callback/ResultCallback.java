package com.chinaums.opensdk.load.process.callback;

import java.util.Map;

/**
 * API回调
 * 
 */
public interface ResultCallback {
	/**
	 * 结果回调
	 * 
	 * @param params
	 */
	void onSuccess(Map<String, Object> params);

	/**
	 * 错误回调
	 * 
	 * @param errCode
	 * @param errInfo
	 */
	void onError(String errCode, String errInfo);
}
