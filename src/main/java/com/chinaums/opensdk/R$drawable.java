/*
 * Integer resource IDs for the launcher icon and web view background.
 */
package com.chinaums.opensdk;

public final class R$drawable {
    public static final int ic_launcher = 0x7f02014c;
    public static final int webviewbg = 0x7f02032b;

    public R$drawable() {
    }
}
