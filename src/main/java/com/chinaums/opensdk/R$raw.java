/*
 * Integer resource IDs for two raw resource files, beep and realm_properties.
 */
package com.chinaums.opensdk;

public final class R$raw {
    public static final int beep = 0x7f070000;
    public static final int realm_properties = 0x7f07000f;

    public R$raw() {
    }
}
