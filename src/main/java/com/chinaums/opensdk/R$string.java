/*
 * Integer resource IDs for three string resources, including the application name.
 */
package com.chinaums.opensdk;

public final class R$string {
    public static final int action_settings = 0x7f080023;
    public static final int app_name = 0x7f08003d;
    public static final int hello_world = 0x7f080101;

    public R$string() {
    }
}
