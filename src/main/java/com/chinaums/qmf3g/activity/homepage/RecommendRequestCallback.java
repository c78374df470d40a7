/*
 * Dialog-backed callback that RecommendLocationCallback uses for requests that are not first-time.
 * On success it hands the response and the parent's firstTime flag to
 * ActivityMain.handleRecommendResponse. On error or timeout, the superclass's handling runs first,
 * and then the activity's requestTag is cleared so onDestroy finds nothing to cancel.
 */
package com.chinaums.qmf3g.activity.homepage;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.base.BaseResponse;

class RecommendRequestCallback extends DefaultRequestDialog{

	private RecommendLocationCallback parentCallback;

	RecommendRequestCallback(RecommendLocationCallback parentCallback, ContextThemeWrapper context, RequestTag tag, boolean showDialog) {
		super(context, tag, showDialog);
		this.parentCallback = parentCallback;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		parentCallback.activity.handleRecommendResponse(response,parentCallback.firstTime);
	}

	@Override
	public void onError(BaseResponse response, String errorCode, String errorMsg) {
		super.onError(response, errorCode, errorMsg);
		parentCallback.activity.requestTag = null;
	}

	@Override
	public void onTimeOut(BaseResponse response, String errorCode, String errorMsg) {
		super.onTimeOut(response, errorCode, errorMsg);
		parentCallback.activity.requestTag = null;
	}
}
