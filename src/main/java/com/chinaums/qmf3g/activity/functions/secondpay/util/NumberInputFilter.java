/*
 * Input filter on CustomNumberPicker's text field. With labels set, it builds the text the edit
 * would produce and keeps the inserted characters only if that text is a case-insensitive prefix
 * of some label. Without labels, it hands the edit to the picker's inputFilter field.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.Locale;

class NumberInputFilter implements InputFilter {

	final CustomNumberPicker picker;

	NumberInputFilter(CustomNumberPicker picker) {
		this.picker = picker;
	}

	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if (picker.displayedValues != null) {
			CharSequence filtered = String.valueOf(source.subSequence(start,
					end));
			// Example: with "Ma" in the field and "r" typed, "mar" is kept if a label such as
			// "March" exists. Returning "" drops the inserted characters.
			String result = String.valueOf("" + dest.subSequence(0, dstart)
					+ filtered + dest.subSequence(dend, dest.length()));
			String str = String.valueOf(result).toLowerCase(Locale.US);
			for (String val : picker.displayedValues) {
				String valLowerCase = val.toLowerCase(Locale.US);
				if (valLowerCase.startsWith(str)) {
					return filtered;
				}
			}
			return "";
		} else {
			return picker.inputFilter.filter(source, start, end, dest,
					dstart, dend);
		}
	}
}
