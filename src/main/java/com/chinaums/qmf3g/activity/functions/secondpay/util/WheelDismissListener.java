/*
 * Runs whenever the day popup closes, whether by confirm, cancel or outside touch, and hides the
 * arrow that show made visible.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.view.View;
import android.widget.PopupWindow;

class WheelDismissListener implements PopupWindow.OnDismissListener {

	final DayPickerPopup popup;

	WheelDismissListener(DayPickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		popup.arrow.setVisibility(View.GONE);
	}
}
