package com.chinaums.qmf3g.net.base;

/**
 * 网络接口请求后的回调
 */
public interface IRequestCallback {
	/**
	 * 成功回调
	 * 
	 * @param response
	 */
	public void onSuccess(BaseResponse response);

	/**
	 * 错误回调
	 * 
	 * @param errorResponse
	 * @param msgCode
	 * @param msgInfo
	 */
	public void onError(BaseResponse errorResponse, String msgCode, String msgInfo);

	/**
	 * 请求超时回调
	 * 
	 * @param errorResponse
	 * @param msgCode
	 * @param msgInfo
	 */
	public void onTimeOut(BaseResponse errorResponse, String msgCode, String msgInfo);
}
