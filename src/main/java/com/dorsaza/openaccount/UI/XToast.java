/*
 * Shows a toast for a chosen number of milliseconds instead of the fixed short or long length. The
 * toast is built with LENGTH_LONG, and show posts a cancel on the main looper duration ms later. A
 * duration longer than the long length therefore adds nothing.
 */
package com.dorsaza.openaccount.UI;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast shown for a given number of milliseconds.
 */
public class XToast {
    private final Toast toast;
    private final int duration;

    private XToast(Context context, String text, int duration) {
        this.toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        this.duration = duration;
    }

    public static XToast makeText(Context context, String text, int duration) {
        return new XToast(context, text, duration);
    }

    public void show() {
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
