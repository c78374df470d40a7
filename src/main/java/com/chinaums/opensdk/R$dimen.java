/*
 * Integer resource IDs for the two activity margin dimensions.
 */
package com.chinaums.opensdk;

public final class R$dimen {
    public static final int activity_horizontal_margin = 0x7f0a001c;
    public static final int activity_vertical_margin = 0x7f0a0051;

    public R$dimen() {
    }
}
