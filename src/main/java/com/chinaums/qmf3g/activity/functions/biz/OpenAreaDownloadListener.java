/*
 * Single-resource download callback for the area fragment: an updated resource triggers
 * refreshSuccess, and any error triggers refreshError whatever its flag, text or exception.
 * Progress is ignored.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.ResourceCallback;

class OpenAreaDownloadListener implements ResourceCallback {
	final OpenAreaBaseFragment fragment;
	
	OpenAreaDownloadListener(OpenAreaBaseFragment fragment) {
		this.fragment = fragment; 
	}
	
	@Override
	public void onProgress(Resource resource, String dest, int process) {

	}

	@Override
	public void onUpdated(Resource resource) {
		fragment.refreshSuccess();
	}

	@Override
	public void onError(Resource resource, boolean error, String temp, Exception e) {
		fragment.refreshError();
	}
}
