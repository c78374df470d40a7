/*
 * Integer resource IDs for the base and application themes.
 */
package com.chinaums.opensdk;

public final class R$style {
    public static final int AppBaseTheme = 0x7f0b000c;
    public static final int AppTheme = 0x7f0b0093;

    public R$style() {
    }
}
