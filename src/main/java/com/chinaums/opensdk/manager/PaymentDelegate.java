package com.chinaums.opensdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chinaums.opensdk.load.process.callback.ApiCallback;
import com.chinaums.opensdk.load.process.delegate.DelegateStub;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenPayResponse;
import com.chinaums.opensdk.load.process.delegate.OpenPayTransactionInfoExt;
import com.chinaums.opensdk.load.process.delegate.OpenScanBarDelegateParamDefined.OpenScanBarResponse;

import java.util.HashMap;

/**
 * Start and resume come in pairs for each way of passing the order: by order id, by pay type or by
 * Bundle.
 */
public interface PaymentDelegate {
	/**
	 * 供用户发起非Bundle形式的支付请求，Bundle形式参见{@link #startPayWithBundle(Activity, int, Bundle, ApiCallback)}
	 *
	 * @param activity 当前页面
	 * @param requestCode 请求码
	 * @param orderId 订单号
	 * @param extra 除正常参数之外的额外业务参数，用于特殊场景，可为null
	 *
	 * @see #startPayWithBundle(Activity, int, Bundle, ApiCallback) 功能相同，但发起支付请求的方式不同
	 */
	void startPayWithOrder(Activity activity, int requestCode, String orderId, String extra, ApiCallback callback);

	/**
	 * Resume counterpart of startPayWithOrder, with the same parameters.
	 */
	void resumePayWithOrder(Activity activity, int requestCode, String orderId, String extra, ApiCallback callback);

	/**
	 * 通过指定支付类型发起支付
	 *
	 * @param activity 当前激活的Activity实例
	 * @param payType 支付类型
	 * @param extra 除正常参数之外的额外业务参数，用于特殊场景，可为null
	 * @param requestCode 用于回调的请求码
	 *
	 * @see #resumePayWithType(Activity, String, ApiCallback, int, String) 表示付款暂停后的重新发起
	 */
	void startPayWithType(Activity activity, String payType, ApiCallback callback, int requestCode, String extra);

	/**
	 * 发起某一支付类型的恢复操作，即在付款页面暂停后继续后续支付处理
	 *
	 * @param activity 当前Activity实例
	 * @param payType 支付类型
	 * @param extra 除正常参数之外的额外业务参数，用于特殊场景，可为null
	 * @param requestCode 用于回调的请求码
	 * @see #startPayWithType(Activity, String, ApiCallback, int, String) 表示首次发起付款
	 */
	void resumePayWithType(Activity activity, String payType, ApiCallback callback, int requestCode, String extra);

	/**
	 * Bundle form of startPayWithOrder.
	 */
	void startPayWithBundle(Activity activity, int requestCode, Bundle bundle, ApiCallback callback);

	/**
	 * Resume counterpart of startPayWithBundle.
	 */
	void resumePayWithBundle(Activity activity, int requestCode, Bundle bundle, ApiCallback callback);

	/**
	 * Combines the Bundle form with an explicit pay type.
	 */
	void startPayWithBundleAndTag(Activity activity, int requestCode, Bundle bundle, String payType, ApiCallback callback);

	/**
	 *
	 * 此方法表示开拓支付类型，使用需慎重
	 */
	void startDelegateAction(Activity activity, int requestCode, OpenPayTransactionInfoExt openPayTransactionInfo);

	/**
	 *
	 * @param activity        当前Activity实例
	 * @param requestCode     用于回调的请求码
	 */
	void startDelegateListener(Activity activity, int requestCode, DelegateStub delegateStub);

	/**
	 * 销毁付款页面
	 */
	void finishPayPage(Activity activity);

	/**
	 * 返回支付流程中的原始数据
	 *
	 * @param resultCode 标示
	 * @param data 支付流程中的返回数据
	 */
	String parsePayResultString(int resultCode, Intent data, Context context);

	/**
	 * 扫码支付的特殊选项封装
	 *
	 * @param resultCode  标示
	 * @param data        支付流程中的返回结果
	 */
	OpenScanBarResponse parseScanBarResponse(int resultCode, Intent data);

	/**
	 * 解析支付结果
	 *
	 * @param requestCode 标示
	 * @param data 支付流程中的返回数据
	 */
	OpenPayResponse parsePayResponse(int requestCode, Intent data, Context context);

	/**
	 * 加密敏感数据
	 */
	String encryptParam(String plainText);


	/**
	 * Takes no request code or callback, so no result comes back through this call.
	 */
	void openPageWithParams(Activity activity, String url, HashMap<String, String> params);
}
