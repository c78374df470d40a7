// Stands in for xUtils 2 (renamed com.dorsaza.xutils) BitmapUtils: the SDK only creates it.
package com.dorsaza.xutils;

import android.content.Context;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }
}
