/*
 * Listener for the more-business screen's multi-resource update. It ignores progress and
 * unrecoverable errors, and reacts only when the whole update finishes.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;
import com.chinaums.opensdk.event.model.LogoutEvent;
import com.chinaums.opensdk.util.EventBusHelper;

class MoreBizDownloadListener extends ResourceManagerMultiListener {
	final MoreBizActivity activity;
	
	MoreBizDownloadListener(MoreBizActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgress(Resource resource, String error, int progress) {
		
	}

	@Override
	protected void onTotalProgress(int progress) {
		
	}

	@Override
	protected void onFinish() {
		//完成更新后
		EventBusHelper.post(new LogoutEvent());
	}

	@Override
	protected void onUnableProcessError(String error, Exception e) {
		
	}
}
