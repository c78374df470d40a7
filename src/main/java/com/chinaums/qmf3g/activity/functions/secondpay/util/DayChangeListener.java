/*
 * Connects the day number picker to CustomDatePicker. It stores the new day, calls adjustMaxDay,
 * reports the date and refreshes the day picker when shouldUpdateDayPicker is set.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

class DayChangeListener implements ValueChangeListener {

	final CustomDatePicker picker;

	DayChangeListener(CustomDatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
		this.picker.day = newVal;
		this.picker.adjustMaxDay();
		this.picker.notifyDateChanged();
		if (this.picker.shouldUpdateDayPicker) {
			this.picker.updateDayPicker();
		}
	}
}
