package com.chinaums.qmf3g.activity.functions.secondpay;

/**
 * Definition of a refresh listener. Can be used to be notified
 * when user start a refresh action.
 *	
 */
public interface OnRefreshListener {

	/**
	 * Is called when a refresh is initiated. This usually result
	 * from a "pull down" action from the user on the list.
	 */
	void onRefresh();
}
