/*
 * Base class for the SDK's dialogs. Each instance builds its own LoadingDialog and ImageLoader
 * from the given context for subclasses and their worker threads to share. showToast posts to the
 * main looper, so it can be called from any thread, and closeDialog hides the loading dialog
 * before dismissing the dialog itself.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenbetor.ylzpay.core.ImageLoader;

/**
 * SDK 对话框的基类：带加载框、图片加载器，以及可在任意线程调用的提示。
 */
public class BaseDialog extends Dialog {

	LoadingDialog loadingDialog;
	ImageLoader imageLoader;

	public BaseDialog(Context context) {
		this(context, 0);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		loadingDialog = new LoadingDialog(context);
		imageLoader = new ImageLoader(context);
	}

	public void showToast(final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Null or empty messages produce no toast.
				if (message != null && message.length() > 0) {
					Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public void showMessage(String message) {
		showToast(message);
	}

	/** 对话框所在的界面（上下文可能是包装过的 Activity）。 */
	Activity findActivity() {
		Context context = getContext();
		// Walks down the chain of wrapped contexts until it finds an Activity; if none is found,
		// it falls back to getOwnerActivity.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return getOwnerActivity();
	}

	/** 关闭本对话框及其加载框。 */
	public void closeDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismissSafely();
		}
		dismiss();
	}
}
