package com.chinaums.qmf3g.activity.functions.secondpay.util;

/**
 * Told by CustomNumberPicker when its value changes.
 */
public interface ValueChangeListener {

	void onValueChange(CustomNumberPicker picker, int oldVal, int newVal);
}
