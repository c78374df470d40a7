/*
 * Drives one payment from parsed order JSON to a launch for its channel, and keeps the order, the
 * callbacks and the configuration in static fields shared across calls. Callers run init with the
 * order JSON, may call setListener, then call pay. pay maps the channel string to a code and
 * starts a WeChat SDK request, an AlipayPaymentTask thread, the JKT SDK, or WebActivity with HTML
 * or a URL. Missing data is reported as code 6005 to both listener and defaultListener.
 * PayResultHandler turns Alipay messages into results for the same two callbacks.
 */
package com.fenbetor.ylzpay.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fenbetor.ylzpay.activity.WebActivity;
import com.fenbetor.ylzpay.activity.YlzpayActivity;
import com.fenbetor.ylzpay.config.PayConfig;
import com.fenbetor.ylzpay.bean.PayBean;
import com.fenbetor.ylzpay.bean.PayCredential;
import com.fenbetor.ylzpay.bean.PayResult;
import com.fenbetor.ylzpayment.sdk.view.payment.LoadingDialog;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager{
	
	public static PayCallback listener;							//支付结果回调对象
	public static PayCallback defaultListener;
	public  static YlzpayActivity activity;
	/**
	 * Shared order data; parseJson clears it and fills it again for each order.
	 */
	static final PayBean payBean = new PayBean();				//BO对象
	static boolean idle = true;									//是否空闲，发起支付时置为false
	LoadingDialog loadingDialog;								//正在加载对话框
	@SuppressLint("HandlerLeak")
	Handler handler = new PayResultHandler(this);				//结果handler
	private static PayConfig config;							//配置信息
	private static PayManager instance;
	
	/**
	 * Builds the failure result used on every error path: success false, no data and an empty
	 * detail.
	 */
	public static PayResult buildResult(int code, String message, String channel){
		PayResult ret = new PayResult();
		ret.setCode(code);
		ret.setMessage(message);
		ret.setData(null);
		ret.setDetail("");
		ret.setSuccess(false);
		ret.setChannel(channel);
		return ret;
	}
	
	private PayManager(){
	}
	
	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static PayManager getInstance(){
		if(instance == null){
			instance = new PayManager();
		}
		return instance;
	}	
	/**
	 * Returns the static instance, which stays null unless getInstance or init ran first. Invalid
	 * JSON is only printed, and no error reaches the caller.
	 */
	public static PayManager parseJson(String jsonStr){
		try {
			payBean.clear();
			JSONObject json = new JSONObject(jsonStr);
			payBean.parseFromJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return instance;
	}
	/**
	 * Creates the instance if needed and loads the order JSON into it.
	 */
	public static PayManager init(String jsonStr){
		getInstance();
		return parseJson(jsonStr);
	}
	/**
	 * Runs AlipayPaymentTask, with this manager and the activity, on a new thread.
	 */
	private void startPayThread(Activity activity){
		new Thread(new AlipayPaymentTask(this, activity)).start();
	}
	public static void setActivity(YlzpayActivity y_activity){
		activity=y_activity;
	}
	
	/**
	 * WebActivity starts even when there is no HTML; the data extra is added only when getHtml is
	 * non-null.
	 */
	private void openHtmlPage(Activity activity){
		Intent intent = new Intent(activity, WebActivity.class);
		if(payBean != null && payBean.getHtml() != null){
			intent.putExtra("data", payBean.getHtml());
		}
		activity.startActivity(intent);
	}
	
	/**
	 * Checks the credential step by step and reports 6005 with channel 微信支付 to both callbacks at
	 * the first gap. Otherwise it registers the app id and sends a PayReq built from the WX_APP
	 * object.
	 */
	private void payWechat(Context context){
		if(payBean == null){
			if(listener != null){
				PayResult result = buildResult(6005, "参数不全", "微信支付");
				listener.onPayResult(result);
			}
			if(defaultListener != null){
				PayResult result = buildResult(6005, "参数不全", "微信支付");
				defaultListener.onPayResult(result);
			}
			return;
		}
		PayCredential credential = payBean.getCredential();
		if(credential == null){
			if(listener != null){
				PayResult result = buildResult(6005, "参数不全", "微信支付");
				listener.onPayResult(result);
			}
			if(defaultListener != null){
				PayResult result = buildResult(6005, "参数不全", "微信支付");
				defaultListener.onPayResult(result);
			}
			return;
		}
		Object data = credential.getWX_APP();
		if(data == null || !(data instanceof JSONObject)){
			if(listener != null){
				PayResult result = buildResult(6005, "参数不全", "微信支付");
				listener.onPayResult(result);
			}
			if(defaultListener != null){
				PayResult result = buildResult(6005, "参数不全", "微信支付");
				defaultListener.onPayResult(result);
			}
			return;
		}
		JSONObject json = (JSONObject) data;
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// optString returns an empty string for a missing key, so an absent appid is registered
		// and sent as an empty id instead of failing.
		api.registerApp(json.optString("appid"));
		// Records in WxConfig the app id used for this request.
		WxConfig.appId = json.optString("appid");
		PayReq req = new PayReq();
		req.appId = json.optString("appid");
		req.partnerId = json.optString("partnerid");
		req.prepayId = json.optString("prepayid");
		req.packageValue = json.optString("package");
		req.nonceStr = json.optString("nonceStr");
		req.timeStamp = json.optString("timeStamp");
		req.sign = json.optString("sign");
		// sendReq hands the request to WeChat; nothing here reports the outcome to the callbacks.
		api.sendReq(req);
	}
	
	/**
	 * Validates like payWechat, with channel 健康通支付, then passes the JKT_APP object to the JKT SDK.
	 * Any exception along that path reports 8888 to both callbacks.
	 */
	private void payJkt(Activity activity) {
		try {
			if(payBean == null){
				if(listener != null){
					PayResult result = buildResult(6005, "参数不全", "健康通支付");
					listener.onPayResult(result);
				}
				if(defaultListener != null){
					PayResult result = buildResult(6005, "参数不全", "健康通支付");
					defaultListener.onPayResult(result);
				}
				return;
			}	
			PayCredential credential = payBean.getCredential();
			if(credential == null){
				if(listener != null){
					PayResult result = buildResult(6005, "参数不全", "健康通支付");
					listener.onPayResult(result);
				}
				if(defaultListener != null){
					PayResult result = buildResult(6005, "参数不全", "健康通支付");
					defaultListener.onPayResult(result);
				}
				return;
			}		
			Object data = credential.getJKT_APP();
			if(data == null || !(data instanceof JSONObject)){
				if(listener != null){
					PayResult result = buildResult(6005, "参数不全", "健康通支付");
					listener.onPayResult(result);
				}
				if(defaultListener != null){
					PayResult result = buildResult(6005, "参数不全", "健康通支付");
					defaultListener.onPayResult(result);
				}
				return;
			}
			JSONObject json = (JSONObject) data;
			//set handler
			com.fenbetor.ylzpayment.sdk.pay.PayManager.setHandler(new JktPayResultHandler(this));
			com.fenbetor.ylzpayment.sdk.pay.PayManager.pay2(activity, json);

		} catch (Exception e) {
			e.printStackTrace();
			if(listener != null){
				PayResult result = buildResult(8888, "内部错误", "健康通支付");
				listener.onPayResult(result);
			}
			if(defaultListener != null){
				PayResult result = buildResult(8888, "内部错误", "健康通支付");
				defaultListener.onPayResult(result);
			}
		}
		
		
	}
	
	/**
	 * Starts WebActivity, putting the direct URL under extra url only when one exists.
	 */
	private void openUrl(Activity activity){
		Intent intent = new Intent(activity, WebActivity.class);
		if(payBean != null && payBean.getDirectUrl() != null){
			intent.putExtra("url", payBean.getDirectUrl());
		}
		activity.startActivity(intent);
	}
	
	public static PayConfig getConfig(){
		return config;
	}
	
	/**
	 * Assigns the static listener through the instance, so it replaces the shared callback.
	 * Returns instance so the call can be chained after init.
	 */
	public PayManager setListener(PayCallback listener){
		this.listener = listener;
		return instance;
	}
	
	/**
	 * Sets the text, and LoadingDialog.setMessage shows the dialog with it; only while a dialog exists, is not showing and context is non-null.
	 * A null message uses "请稍等".
	 */
	public void showLoading(Activity context, String message){
		// When pay was called with loading false, loadingDialog is null and nothing is shown.
		if(loadingDialog != null && !loadingDialog.isShowing() && context != null){
			if(message == null){
				loadingDialog.setMessage("请稍等");
			}else{
				loadingDialog.setMessage(message);
			}
		}
	}
	
	public void startPay(Activity activity, boolean loading, PayCallback callback){
		pay(activity, loading, callback);
	}
	
	/**
	 * Passes no callback, so any defaultListener set by an earlier call stays in effect.
	 */
	public void pay(final Activity activity, boolean loading){
		pay(activity, loading, null);
	}
	
	public void pay(final Activity activity, boolean loading, PayCallback callback){
		
		// A null callback keeps the previous defaultListener instead of clearing it.
		if(callback != null){
			defaultListener = callback;
		}
		
		idle = false;
		
		// Runs CancelableTimerTask with this manager once, 2000 ms later, on the Timer's
		// background thread.
		new Timer().schedule(new CancelableTimerTask(this), 2000);
		
		// Each call with loading true makes a new dialog; false drops the old one, so showLoading
		// and dismissLoading then do nothing.
		if(loading){
			createLoadingDialog(activity);
		}else{
			loadingDialog = null;
		}
		
		showLoading(activity, "正在跳转");
		
		if(payBean != null && payBean.getChannel() != null){
			int channelCode = -1;
			String channel = payBean.getChannel();
			// Example: ALI_APP maps to 1 and starts the Alipay thread, while an unknown channel
			// such as FOO maps to -1 and reaches the default case.
			switch(channel){
				case "UP_WAP":
					channelCode = 4;
					break;
				case "UP_WEB":
					channelCode = 2;
					break;
				case "WX_APP":
					channelCode = 0;
					break;
				case "WX_WAP":
					channelCode = 6;
					break;
				case "JKT_APP":
					channelCode = 3;
					break;
				case "ALI_APP":
					channelCode = 1;
					break;
				case "ALI_WAP":
					channelCode = 5;
					break;
				default:
					channelCode = -1;
			}
			switch(channelCode){
			// Cases 0 and 1 leave the dialog up here; for Alipay, PayResultHandler dismisses it
			// when its message arrives.
			case 0:
				payWechat(activity);
				break;
			case 1:
				startPayThread(activity);			
				break;
			case 3:
				payJkt(activity);
				dismissLoading();
				break;
			case 2:
			case 4:
				openHtmlPage(activity);
				dismissLoading();
				break;
			case 5:
			case 6:
				openUrl(activity);
				dismissLoading();
				break;
			default:
				// For an unrecognized channel, a direct URL is used before HTML; with neither,
				// both callbacks get 6005 with an empty channel.
				if(payBean != null && !TextUtils.isEmpty(payBean.getDirectUrl())){
					openUrl(activity);
					dismissLoading();
				}else if(payBean != null && !TextUtils.isEmpty(payBean.getHtml())){
					openHtmlPage(activity);
					dismissLoading();
				}else{
					if(listener != null){
						PayResult result = buildResult(6005, "参数不全", "");
						listener.onPayResult(result);
					}
					if(defaultListener != null){
						PayResult result = buildResult(6005, "参数不全", "");
						defaultListener.onPayResult(result);
					}
				}
			}
		}else{
			// Without a channel only the direct URL is tried, unlike the default case above, which
			// also tries HTML.
			if(payBean != null && !TextUtils.isEmpty(payBean.getDirectUrl())){
				openUrl(activity);
				dismissLoading();
			}else{
				if(listener != null){
					PayResult result = buildResult(6005, "参数不全", "");
					listener.onPayResult(result);
				}
				if(defaultListener != null){
					PayResult result = buildResult(6005, "参数不全", "");
					defaultListener.onPayResult(result);
				}
			}
		}
	}
	
	public void createLoadingDialog(Context context){
		// Not cancelable, so the back key does not dismiss it.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(false);
	}
	
	public PayCallback getListener() {
		return listener;
	}
	
	public PayCallback getDefaultListener() {
		return defaultListener;
	}
	
	/**
	 * Does nothing when pay ran with loading false.
	 */
	public void dismissLoading(){
		if(loadingDialog != null){
			loadingDialog.dismissSafely();
		}
	}
	
}
