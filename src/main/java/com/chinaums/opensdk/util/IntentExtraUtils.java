package com.chinaums.opensdk.util;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public final class IntentExtraUtils {

    private IntentExtraUtils() {
    }

    /**
     * The extra stored under key, or null when the intent or the extra is missing.
     */
    public static Object getExtra(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        return extras == null ? null : extras.get(key);
    }

    public static ArrayList getArrayListExtra(Intent intent, String key) {
        Object value = getExtra(intent, key);
        return value instanceof ArrayList ? (ArrayList) value : null;
    }
}
