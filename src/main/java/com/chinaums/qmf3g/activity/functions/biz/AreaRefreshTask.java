/*
 * Runnable that commits the user's area choice. It closes the current dialog, makes the selected
 * area current, selects that area's city code in the session and reloads the fragment's data.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.qmf3g.manager.SessionManager;
import com.chinaums.qmf3g.util.DialogUtils;

class AreaRefreshTask implements Runnable {
	final OpenAreaBaseFragment fragment;
	
	AreaRefreshTask(OpenAreaBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		DialogUtils.dismissCurrentDialog();
		// If selectedArea is null, currentArea becomes null before the city-code read throws, and
		// that exception is only logged.
		try {
			//修改当前显示的城市
			fragment.currentArea = fragment.selectedArea;
			
			//修改省市
			SessionManager.getInstance().selectCity(fragment.currentArea.city_code);
			
			//刷新
			fragment.refreshData();
		} catch (final Exception e) {
			UmsLog.e("", e);
		}
	}
}
