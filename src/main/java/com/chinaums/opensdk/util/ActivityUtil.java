package com.chinaums.opensdk.util;

import android.app.Activity;

public final class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * True while the activity exists and is not finishing.
     */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
