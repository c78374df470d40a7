/*
 * Runs a payment query on a background PayQueryThread and turns its outcome into UI on this
 * handler's thread. Message 1 or 2 carries a server message, which is shown before opening the
 * query-flow dialog or the result dialog. Message 99 carries an error JSON, which goes to the
 * OnResultListener. setParams must be called before startQuery, because the thread reads and adds
 * to the same map.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbetor.ylzpayment.sdk.callback.OnResultListener;
import com.fenbetor.ylzpayment.sdk.pay.PayConfig;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;

import java.util.Map;

public class PayQueryHandler extends BaseDialog implements Handler.Callback {
	Map entity;
    private OnResultListener callback;
	/**
	 * Bound to the constructing thread's looper, so handleMessage runs on that thread.
	 */
	private Handler handler = new Handler(this);
	private ResultDialog resultDialog;
	private PayFlow dialogView;
	private Map<String, String> params;
	public PayQueryHandler(Context context, OnResultListener callback) {
		super(context);
		this.callback = callback;
	}

	final void postMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
	
	private void showQueryDialog( ) {
		dialogView = new PayFlow(getContext(), callback);
		dialogView.setParams(params);
		dialogView.showDialog();
	}

	private void showResultDialog( ) {
		resultDialog = new ResultDialog(getContext(), callback);
		resultDialog.setParams(params);
		resultDialog.showDialog();
	}
	public void dismissDialogs( ) {
		if (dialogView != null) {
			dialogView.dismiss();
		}
		if (resultDialog != null) {
			resultDialog.dismiss();
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	/**
	 * Keeps the caller's map itself, so puts made later by PayQueryThread also show up in it.
	 */
	public void setParams(Map<String, String> params) {
		params.put("", PayConfig.extraParam);
		this.params = params;
	}
	public Map<String, String> getParams() {
		return params;
	}
	public void startQuery() {
		loadingDialog.showLoading("");
		new PayQueryThread(this).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			showMessage((String) msg.obj);
			this.showQueryDialog();
			break;
		case 2:
			showMessage((String) msg.obj);
			this.showResultDialog();
			break;
		case 99:
			callback.onResult(ErrorMessages
					.buildResult("1", (String) msg.obj));
			break;
			default : break;
		}
		return false;
	}
}
