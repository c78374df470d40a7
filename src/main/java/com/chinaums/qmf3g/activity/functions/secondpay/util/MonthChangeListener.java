/*
 * Connects the month number picker to CustomDatePicker. It stores the month, calls adjustMaxDay,
 * reports the date and refreshes the day picker when shouldUpdateDayPicker is set.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

class MonthChangeListener implements ValueChangeListener {

	final CustomDatePicker picker;

	MonthChangeListener(CustomDatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
		// The stored month is one less than the picker value, e.g. 3 becomes 2.
		this.picker.month = newVal - 1;
		this.picker.adjustMaxDay();
		this.picker.notifyDateChanged();

		if (this.picker.shouldUpdateDayPicker) {
			this.picker.updateDayPicker();
		}
	}

}
