/*
 * Base screen that creates a loading dialog and a confirm dialog in onCreate and routes messages
 * through a Handler bound to itself, turning a String payload sent with code 2310 into a long
 * toast.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenbetor.ylzpayment.sdk.util.ToastUtil;
import com.fenbetor.ylzpayment.sdk.view.payment.HelpConfirmDialog;
import com.fenbetor.ylzpayment.sdk.view.payment.LoadingDialog;

public class BaseActivity extends Activity implements Handler.Callback {

	public LoadingDialog dialogHelper;

	protected HelpConfirmDialog loadingDialog;

	/**
	 * Created during construction, so it uses the looper of the thread that builds the activity.
	 * Calling postMessage from a worker thread therefore runs handleMessage on that looper's
	 * thread.
	 */
	private Handler messageHandler = new Handler(this);;

	/**
	 * 发送消息
	 */
	public void postMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		messageHandler.sendMessage(msg);
	}

	public void showToast(String info) {
		ToastUtil.showLong(this, info);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2310:
			Object obj = msg.obj;
			if (obj != null && obj instanceof String) {
				showToast((String) obj);
			}
			break;

		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well. Subclasses that call
		// super keep the toast case.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogHelper = new LoadingDialog(this);
		loadingDialog = new HelpConfirmDialog(this);
	}
}
