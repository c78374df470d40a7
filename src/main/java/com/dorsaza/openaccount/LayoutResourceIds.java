/*
 * Holds the integer resource IDs of two activity layouts.
 */
package com.dorsaza.openaccount;

public final class LayoutResourceIds {
    public static final int activityLayoutOne = 0x7f030011;
    public static final int activityLayoutTwo = 0x7f030014;
}
