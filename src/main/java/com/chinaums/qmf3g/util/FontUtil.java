package com.chinaums.qmf3g.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The digit typeface for amounts and card numbers, loaded once from assets.
 */
public class FontUtil {

    private static final String FONT_PATH = "fonts/digit.ttf";
    private static Typeface typeface;

    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
        }
        return typeface;
    }
}
