package com.chinaums.qmf3g.util;

/**
 * Both callbacks run on the main thread. onStop follows the last onChange once.
 */
public interface TimerListener {

	/**
	 * 
	 * intervalMillis时间触发一次
	 * 
	 * @param elapsed
	 *            当前计时（ASC为已过时间，DESC为剩余时间）
	 */
	void onChange(long elapsed);

	/** 计时停止 */
	void onStop();
}
