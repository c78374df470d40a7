package com.chinaums.opensdk.manager;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.opensdk.load.process.callback.ResultCallback;
import com.chinaums.opensdk.load.process.delegate.OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse;

/**
 * 用于调起刷卡页面
 */
public interface SwipeCardLauncher {
	/**
	 * 发起银(金)联贷(借)记卡刷卡交易
	 *
	 * @param activity 当前页面
	 */
	void startSwipeCard(Activity activity, ResultCallback resultCallback);

	/**
	 * 以对要关联的订单进行补刷卡操作为准，不另起新的订单
	 *
	 * @param activity 当前页面
	 * @param requestCode 调用的请求码，用于回调
	 */

	void startSwipeCardWithOrder(Activity activity, String requestCode);

	/**
	 * 根据交易请求ID查询刷卡结果
	 */

	void startSwipeCardWithListener(Activity activity, String reqid, ResultCallback resultCallback);


	/**
	 * 如果不使用初始化时设定的商户号和终端号，每次支付时可以额外指定
	 *
	 * @param activity 当前页面
	 * @param mchntCode 商户号
	 * @param termCode 终端号
	 */
	void startSwipeCardWithIds( Activity activity,
								String mchntCode, String termCode, ResultCallback resultCallback);

	/**
	 * 如果不使用初始化时设定的商户号和终端号，每次支付时可以额外指定
	 *
	 * @param activity 当前页面
	 * @param extra 除正常参数之外的额外业务参数，用于特殊场景，可为null
	 * @param mchntCode 商户号
	 * @param termCode 终端号
	 */
	void startSwipeCardWithAllParams( Activity activity,
									  String extra, String mchntCode, String termCode, ResultCallback resultCallback);

	/**
	 * 取消对应请求消息，参见{@link #startSwipeCard(Activity, ResultCallback)}方法
	 *
	 * @param activity 当前页面
	 */
	void cancelSwipeCard(Activity activity, ResultCallback resultCallback);


	/**
	 * Takes the same arguments as cancelSwipeCard, with the outcome reported through the callback.
	 */
	void querySwipeCard(Activity activity, ResultCallback resultCallback);


	/**
	 * 解析刷卡页面的返回结果
	 *
	 * @param resultCode 刷卡页面返回的状态码
	 * @param data 刷卡页面返回的数据
	 * @return 解析得到的返回信息
	 */
	OpenSwipeCardResponse parseSwipeCardResponse(int resultCode, Intent data);


}
