/*
 * Silent callback for first-time recommendation requests. On success it passes the response to
 * ActivityMain.handleRecommendResponse with the stored firstTime flag; on error or timeout it only
 * clears the activity's requestTag and shows nothing.
 */
package com.chinaums.qmf3g.activity.homepage;

import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.base.IRequestCallback;

class RecommendResponseCallback implements IRequestCallback {

	final ActivityMain activity;
	private boolean firstTime;

	RecommendResponseCallback(ActivityMain activity, boolean firstTime) {
		this.activity = activity;
		this.firstTime = firstTime;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		activity.handleRecommendResponse(response, firstTime);
	}

	@Override
	public void onError(BaseResponse response, String errorCode, String errorMsg) {
		activity.requestTag = null;
	}

	@Override
	public void onTimeOut(BaseResponse response, String errorCode, String errorMsg) {
		activity.requestTag = null;
	}
}
