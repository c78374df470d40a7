package com.chinaums.qmf3g.manager;

import com.chinaums.qmf3g.common.cons.Location;

/**
 * 定位接收的回调接口
 *
 */
public interface OnLocationReceived {
	/**
	 * 定位结果收到之后的回调
	 *
	 * @param location
	 *            定位结果
	 */
	public void onLocationReceived(Location location);
}
