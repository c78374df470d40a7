/*
 * Passes open-pack results back to BizRequestController. Every callback clears the controller's
 * processing flag so that the next startIfIdle call can run. An exception also shows a toast
 * saying the jump failed.
 */
package com.chinaums.qmf3g.manager;

import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.util.OpenPackCallback;
import com.chinaums.opensdk.util.ToastUtil;

class BizCallbackAdapter implements OpenPackCallback {
	final BizRequestController owner;

	BizCallbackAdapter(BizRequestController owner) {
		this.owner = owner;
	}


	@Override
	public void onComplete() {
		this.owner.processing = false;
	}

	@Override
	public void onResponse(BaseResponse resp) {
		this.owner.processing = false;
	}

	@Override
	public void onException(Exception e) {
		// The toast is shown through the controller's activity field, which release() sets to
		// null.
		ToastUtil.show(this.owner.activity, "跳转出现错误");
		this.owner.processing = false;
	}

	@Override
	public void onAction(String action, String url, int downloadFinishAction) {
		this.owner.processing = false;
	}

	@Override
	public void onError(String action, String url, BaseResponse resp) {
		this.owner.processing = false;
	}
}
