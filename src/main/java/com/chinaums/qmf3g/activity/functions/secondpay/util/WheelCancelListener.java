/*
 * Cancel handler that closes the day popup without touching the value view; WheelDismissListener
 * then hides the arrow.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.view.View;

class WheelCancelListener implements View.OnClickListener {
	final DayPickerPopup popup;

	WheelCancelListener(DayPickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.popup.dismiss();
	}
}
