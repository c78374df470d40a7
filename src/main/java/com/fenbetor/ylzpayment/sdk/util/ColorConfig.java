/*
 * Text colours in the #rrggbb form that Color.parseColor accepts.
 */
package com.fenbetor.ylzpayment.sdk.util;

public class ColorConfig {
	public static final String HELP_TEXT_COLOR = "#2583eb";
	public static final String TIP_TEXT_COLOR = "#808080";
	public static final String HIGHLIGHT_TEXT_COLOR = "#ff9c00";
}
