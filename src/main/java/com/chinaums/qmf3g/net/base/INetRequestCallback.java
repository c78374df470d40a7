package com.chinaums.qmf3g.net.base;

/**
 * 请求后的回调
 */
public interface INetRequestCallback{
	/**
	 * 成功回调
	 * 
	 * @param response
	 */
	public void onSuccess(BaseNetResponse response);
	
	/**
	 * 错误回调
	 * 
	 * @param error
	 */
	public void onError(BaseNetResponse error);

	/**
	 * 请求超时回调
	 * 
	 * @param response
	 */
	public void onTimeOut(BaseNetResponse response);
}
