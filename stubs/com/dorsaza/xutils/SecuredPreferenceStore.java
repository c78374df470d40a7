// Stands in for the SecuredPreferenceStore library (encrypted SharedPreferences); the SDK only opens the store and its editor.
package com.dorsaza.xutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SecuredPreferenceStore {
    private static SecuredPreferenceStore instance;
    private final SharedPreferences prefs;

    private SecuredPreferenceStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SecuredPreferenceStore getSharedInstance(Context context, String name) {
        if (instance == null) {
            instance = new SecuredPreferenceStore(context.getApplicationContext(), name);
        }
        return instance;
    }

    public Editor edit() {
        return new Editor();
    }

    public class Editor {
        final SharedPreferences.Editor editor = prefs.edit();
    }
}
