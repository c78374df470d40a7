/*
 * Passes the result of the base listener's multi-resource check to the area fragment. The base
 * listener is built from a context, a handler and a runnable. Success calls refreshSuccess on the
 * fragment, and both a partial error result and a final error call refreshError.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.content.Context;
import android.os.Handler;

import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.ResourceManagerCheckUserInvalidMultiListener;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener.ErrorResult;

import java.util.Map;

class AreaCheckUserListener extends ResourceManagerCheckUserInvalidMultiListener {
	final OpenAreaBaseFragment fragment;
	
	AreaCheckUserListener(OpenAreaBaseFragment fragment, Context context, Handler handler, Runnable runnable) {
		super(context, handler, runnable);
		this.fragment = fragment;
	}

	/**
	 * Per-resource and total progress are ignored here, so the fragment hears only the final
	 * outcome of the check.
	 */
	@Override
	public void onProgress(Resource resource, String dest, int process) {

	}

	@Override
	protected void beforeProcessUserInvalid() {
	}

	@Override
	protected boolean notNeedDefaultProcessUserInvalid() {
		return false;
	}

	@Override
	protected void onTotalProgress(int process) {
		
	}

	@Override
	protected void onSuccess(int total, int normal, int exception) {
		fragment.refreshSuccess();
	}

	@Override
	protected void onError(int totleUpdate, int total, Map<String, ErrorResult> errors) {
		fragment.refreshError();
	}

	@Override
	protected void onFinalError(String message, Exception e) {
		fragment.refreshError();
	}
}
