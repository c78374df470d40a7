/*
 * Drives a request's loading Dialog. Each constructor builds the dialog through the subclass's
 * createDialog. showLoading registers this object as dismiss listener and shows it. When the
 * dialog closes, by dismissLoading or by the user, onDismiss cancels the tagged request if it is
 * still active and drops the dialog. Once dismissed, the instance cannot show again.
 */
package com.chinaums.qmf3g.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.base.ILoadingViewCallBack;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.xm.xmsmk.R;

public abstract class BaseRequestDialog implements DialogInterface.OnDismissListener,
		ILoadingViewCallBack {

	private RequestTag requestTag;
	protected Dialog dialog;

	/**
	 * Passed to subclasses via createDialog, so it must be set before that call.
	 */
	protected boolean viewCanCanle = true;

	public BaseRequestDialog(ContextThemeWrapper ctx) {
		dialog = createDialog(ctx);
	}

	public BaseRequestDialog(ContextThemeWrapper ctx, RequestTag tag) {
		this.requestTag = tag;
		dialog = createDialog(ctx);
	}

	public BaseRequestDialog(ContextThemeWrapper ctx, RequestTag tag,
							 boolean viewCanCanle) {
		// Assigned before createDialog, because the subclass reads it while the dialog is built.
		this.viewCanCanle = viewCanCanle;
		this.requestTag = tag;
		dialog = createDialog(ctx);
	}

	public abstract Dialog createDialog(ContextThemeWrapper ctx);

	@Override
	public void onError(BaseResponse response, String errorMsg, String errorCode) {
		DialogUtils.showToast(MyApplication.getInstance(),
				TextUtils.isEmpty(errorCode) ? "" : errorCode);
	}

	@Override
	public void onTimeOut(BaseResponse response, String errorMsg,
						  String errorCode) {
		DialogUtils.showToast(MyApplication.getInstance(),
				R.string.network_timeout);
	}

	@Override
	public void dismissLoading() {
		if (dialog != null) {
			// cancel also fires the dismiss listener, so onDismiss runs and clears the dialog.
			dialog.cancel();
		}
	}

	@Override
	public void showLoading() {
		if (dialog != null) {
			dialog.setOnDismissListener(BaseRequestDialog.this);
			dialog.show();
		}
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		// A null tag means no request is cancelled; an already cancelled one is not cancelled
		// twice.
		if (this.requestTag != null && !this.requestTag.isCanceled()) {
			RequestLauncher.cancleByTag(this.requestTag);
		}
		// Later show and dismiss calls see null and do nothing.
		this.dialog = null;
	}

}
