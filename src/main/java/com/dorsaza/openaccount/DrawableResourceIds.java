/*
 * Holds the integer resource ID of a single placeholder drawable.
 */
package com.dorsaza.openaccount;

public final class DrawableResourceIds {
    public static final int placeholderDrawable = 0x7f020309;
}
