/*
 * Reads the platform API level once, when the class loads, through reflection on
 * Build.VERSION.SDK_INT, and caches it for getSdkInt.
 */
package com.chinaums.crashinforeport;

import android.os.Build;

import java.lang.reflect.Field;

public class SdkVersion {

    private static final int sdkInt;

    static {
        // Kept when the lookup yields null; any reflection failure stores 3 instead.
        int i = 1;
        try {
            Field field = Build.VERSION.class.getField("SDK_INT");
            if (field != null) {
                i = field.getInt(null);
            }
        } catch (Exception exception) {
            i = 3;
        }
        sdkInt = i;
    }

    public SdkVersion() {

    }

    public static int getSdkInt() {
        return sdkInt;
    }
}
