/*
 * Callback fired when the list stops scrolling on its last row.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

public interface OnLoadMoreListener {

	/**
	 * 当到达页面底部后加载回事
	 */
	void onLoadMore();
	
}
