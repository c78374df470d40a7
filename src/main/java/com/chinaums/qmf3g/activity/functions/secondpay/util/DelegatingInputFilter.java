/*
 * Restricts a number picker's text field to the characters the picker accepts and caps the length
 * of the text. The picker supplies both the character set and the limit. filter checks the whole
 * text the field would hold after the edit, not just the typed characters.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

/**
 * Numeric filter of CustomNumberPicker: digits only ('-' too when the range allows negatives),
 * and no longer than the widest value of the range.
 */
class DelegatingInputFilter extends NumberKeyListener {

	final CustomNumberPicker picker;

	DelegatingInputFilter(CustomNumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}

	@Override
	protected char[] getAcceptedChars() {
		return picker.allowsNegative() ? CustomNumberPicker.SIGNED_DIGITS
				: CustomNumberPicker.DIGITS;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// The base key listener returns null when every typed character is accepted, so the
		// untouched source slice stands in as the text to insert.
		CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
		if (filtered == null) {
			filtered = source.subSequence(start, end);
		}
		// Builds the text the field would hold after the edit: the kept prefix, then the
		// insertion, then the kept suffix.
		String result = "" + dest.subSequence(0, dstart) + filtered
				+ dest.subSequence(dend, dest.length());
		// A leading minus does not count toward the limit. With maxTextLength 3, "-123" (length 4,
		// limit 4) passes, while "1234" (length 4, limit 3) is refused by returning an empty
		// replacement.
		int max = picker.maxTextLength + (result.startsWith("-") ? 1 : 0);
		if (result.length() > max) {
			return "";
		}
		return filtered;
	}
}
