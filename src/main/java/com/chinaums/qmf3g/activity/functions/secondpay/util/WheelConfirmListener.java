/*
 * Confirm handler that writes the wheel's current day string, with a prefix, into the popup's
 * value view and closes the popup.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.view.View;

class WheelConfirmListener implements View.OnClickListener {
	final DayPickerPopup popup;
	final String[] days;

	WheelConfirmListener(DayPickerPopup popup, String[] days) {
		this.popup = popup;
		this.days = days;
	}

	@Override
	public void onClick(View v) {
		// More than 15 items gives "每月" plus the item, e.g. "每月5日"; otherwise the prefix is "提前".
		// This matches the threshold in DayPickerPopup.
		if (days.length > 15) {
			popup.valueView.setText("每月" + days[popup.wheel.getCurrentItem()]);
		} else {
			popup.valueView.setText("提前" + days[popup.wheel.getCurrentItem()]);
		}
		popup.popup.dismiss();
	}
}
