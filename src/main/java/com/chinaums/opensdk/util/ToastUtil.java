/*
 * Shows short toasts from any thread, posting to the main looper when the caller is not already on
 * it. A null context shows nothing.
 */
package com.chinaums.opensdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whatever thread calls.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(final Context context, final String text) {
        if (context == null) {
            return;
        }
        // Comparing loopers tells whether the caller already runs on the main thread, where the
        // toast can be made at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Same as show, kept as a second name.
     */
    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
