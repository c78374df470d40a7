/*
 * Stores the year picker's new value in CustomDatePicker and reports the date. Unlike the month
 * and day listeners, it neither calls adjustMaxDay nor refreshes the day picker.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

class YearChangeListener implements ValueChangeListener {

	final CustomDatePicker picker;

	YearChangeListener(CustomDatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
		this.picker.year = newVal;
		this.picker.notifyDateChanged();
	}
}
