package com.chinaums.opensdk.util;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class BundleUtils {

    private BundleUtils() {
    }

    /**
     * Copies every entry of the bundle into a new map; a null bundle gives an empty map.
     */
    public static Map<String, Object> toMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }
}
