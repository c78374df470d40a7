/*
 * Resource-manager listener for ActivityMain's resource update. Its progress, total-progress and
 * unprocessable-error callbacks do nothing. Once the manager reports finish, it posts a
 * LogoutEvent through EventBusHelper to whatever subscribes to it.
 */
package com.chinaums.qmf3g.activity.homepage;

import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;
import com.chinaums.opensdk.event.model.LogoutEvent;
import com.chinaums.opensdk.util.EventBusHelper;

/**
 * 资源下载监听器
 */
class ResourceListener extends ResourceManagerMultiListener {

	final ActivityMain activity;

	ResourceListener(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(Resource res, String info, int progress) {
	}

	@Override
	protected void onTotalProgress(int totalProgress) {
	}

	@Override
	protected void onUnableProcessError(String url, Exception exception) {
	}

	@Override
	protected void onFinish() {
		EventBusHelper.post(new LogoutEvent());
	}

}
