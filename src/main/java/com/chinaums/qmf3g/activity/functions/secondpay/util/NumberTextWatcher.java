/*
 * Syncs CustomNumberPicker's value with the typed text on every edit. Non-empty text that parses
 * to a value inside the range is stored directly and reported, without going through commitInput.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.text.Editable;
import android.text.TextWatcher;

class NumberTextWatcher implements TextWatcher {

	final CustomNumberPicker picker;

	NumberTextWatcher(CustomNumberPicker picker) {
		this.picker = picker;
	}

	public void afterTextChanged(Editable s) {
		if (s != null && s.length() != 0) {
			int value = Integer.parseInt(s.toString());
			// Out-of-range text, e.g. 250 with range 0–200, leaves value unchanged until
			// commitInput clamps it. previousValue is not updated here, so the listener gets the
			// earlier previousValue as oldVal.
			if (value >= picker.minValue && value <= picker.maxValue) {
				picker.value = value;
				picker.notifyListener();
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Do nothing.
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Do nothing.
	}
}
