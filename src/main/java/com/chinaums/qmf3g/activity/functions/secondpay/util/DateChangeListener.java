/*
 * Callback through which a CustomDatePicker reports the newly chosen year, month and day.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

/**
 * 选择日期改变的listener
 */
public interface DateChangeListener {
	
	public void onDateChanged(CustomDatePicker customDatePicker, int year, int monthOfYear, int dayOfMonth);
}
