/*
 * Holds the resource IDs of two theme styles; the second one styles the register tip dialog.
 */
package com.dorsaza.openaccount;

public final class StyleResourceIds {
    public static final int themeStyleOne = 0x7f0b0092;
    public static final int themeStyleTwo = 0x7f0b01b5;
}
