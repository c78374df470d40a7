/*
 * Starts a payment screen from static state. pay2 flattens a JSONObject into a string map, stores
 * it as JSON with the application context, and opens PayActivity with it. startPayOnUiThread
 * reopens PayActivity with the stored parameters from any thread. sendResult wraps an outcome in a
 * RespBean and sends it to the Handler given to setHandler. startPayOnUiThread does nothing until
 * pay2 has run, and sendResult is dropped while no Handler is set.
 */
package com.fenbetor.ylzpayment.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbetor.ylzpayment.sdk.bean.RespBean;
import com.fenbetor.ylzpayment.sdk.ui.PayActivity;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.SessionStore;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 健康通支付入口：保存支付参数并打开支付界面，结果以 RespBean 发给宿主设置的 Handler。
 */
public class PayManager {

	private static Handler handler;
	private static Context appContext;
	private static String payParams;

	public static void setHandler(Handler resultHandler) {
		handler = resultHandler;
	}

	public static Handler getHandler() {
		return handler;
	}

	/**
	 * 以 JSON 对象中的键值作为支付参数，打开 PayActivity。
	 */
	public static void pay2(Activity activity, JSONObject json) {
		// The application context is kept instead of the activity, so the static field does not
		// hold a screen after it closes.
		appContext = activity.getApplicationContext();
		SessionStore.init(appContext);
		Map<String, String> params = new HashMap<String, String>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Every value becomes a string, e.g. {"amount":12} gives "amount" → "12", and a nested
			// object becomes its JSON text.
			params.put(key, json.optString(key));
		}
		// Kept for startPayOnUiThread; each pay2 call replaces the previous parameters.
		payParams = new Gson().toJson(params);
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra(Constants.EXTRA_PAY_PARAMS, payParams);
		activity.startActivity(intent);
	}

	/**
	 * 用上次的支付参数重新打开支付界面（登录、注册或绑卡完成后继续支付）。
	 */
	public static void startPayOnUiThread() {
		if (appContext == null || payParams == null) {
			return;
		}
		// Posting to the main Looper lets worker threads call this method, while the activity
		// start itself runs on the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(appContext, PayActivity.class);
				intent.putExtra(Constants.EXTRA_PAY_PARAMS, payParams);
				// NEW_TASK is required because the start uses the application context, not an
				// activity; CLEAR_TOP reuses an existing PayActivity and removes the screens above
				// it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				appContext.startActivity(intent);
			}
		});
	}

	public static void sendResult(boolean success, int errCode, String message) {
		if (handler == null) {
			return;
		}
		RespBean resp = new RespBean();
		resp.setSuccess(success);
		resp.setErrCode(errCode);
		resp.setMessage(message);
		Message msg = handler.obtainMessage();
		msg.obj = resp;
		// The message is handled on the Handler's own Looper thread, not the thread that calls
		// sendResult.
		handler.sendMessage(msg);
	}
}
