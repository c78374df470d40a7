/*
 * Holds the integer attribute IDs for the title bar's background color, text, text color and text
 * size.
 */
package com.dorsaza.openaccount;

public final class AttrIds {
    public static final int titleBackgroundColor = 0x7f05000a;
    public static final int titleText = 0x7f05000b;
    public static final int titleTextColor = 0x7f05000c;
    public static final int titleTextSize = 0x7f05000d;
}
