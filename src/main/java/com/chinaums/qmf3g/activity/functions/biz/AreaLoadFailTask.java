/*
 * Runnable for a failed area data load. It closes the current dialog, shows a network-failure
 * toast, resets the session city to the fragment's current area and records that area in the city
 * history for the fragment's type.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.qmf3g.activity.functions.common.util.CityHistoryHelper;
import com.chinaums.qmf3g.manager.SessionManager;
import com.chinaums.qmf3g.util.DialogUtils;

class AreaLoadFailTask implements Runnable {
	final OpenAreaBaseFragment fragment;
	
	AreaLoadFailTask(OpenAreaBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		DialogUtils.dismissCurrentDialog();
		try {
			// When the fragment has no current area, the session city is set to the empty string.
			// Any exception here is only logged, with no toast.
			DialogUtils.showToast(fragment.mActivity, "获取数据失败，请检查网络后重试！");

			//去除提示
			DialogUtils.dismissCurrentDialog();
			
			//改回当前城市
			SessionManager.getInstance().setCity(fragment.currentArea == null ? "" : fragment.currentArea.city_code);
			CityHistoryHelper.saveCityHistory(fragment.currentArea, fragment.getType());
		} catch (final Exception e) {
			UmsLog.e("", e);
		}
	}
}
