/*
 * Formats values zero-padded to at least two digits: 5 becomes "05", 12 becomes "12" and 123
 * becomes "123".
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import java.util.Formatter;

final class TwoDigitFormatter implements NumberFormatter {

	final StringBuilder builder = new StringBuilder();
	final Formatter formatter = new Formatter(builder);
	final Object[] args = new Object[1];

	public String format(int value) {
		args[0] = value;
		// The builder is emptied first so output does not pile up across calls;
		// formatter.toString() returns the builder's contents.
		builder.delete(0, builder.length());
		formatter.format("%02d", args);
		return formatter.toString();
	}
}
