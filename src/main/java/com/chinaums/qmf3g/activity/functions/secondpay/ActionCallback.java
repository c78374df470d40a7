package com.chinaums.qmf3g.activity.functions.secondpay;

/**
 * Callback invoked to handle an action.
 */
public interface ActionCallback {
	/**
	 * Takes no arguments and returns nothing; all state comes from the implementor.
	 */
	void handle();
}
