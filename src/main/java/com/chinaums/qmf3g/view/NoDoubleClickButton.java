/*
 * Wraps each non-null listener in one that forwards a click only when at least 1000 ms of
 * elapsedRealtime have passed since the last forwarded click. Each wrapper has its own timestamp,
 * so setting a new listener starts a fresh window.
 */
package com.chinaums.qmf3g.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A button that drops a click arriving within 1 s of the last accepted one.
 */
public class NoDoubleClickButton extends Button {

    private static final long MIN_INTERVAL_MS = 1000;

    public NoDoubleClickButton(Context context) {
        super(context);
    }

    public NoDoubleClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDoubleClickButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        if (listener == null) {
            super.setOnClickListener(null);
            return;
        }
        super.setOnClickListener(new OnClickListener() {
            // Starting at -1000 lets the first click through, because now - lastClick is then at
            // least 1000.
            private long lastClick = -MIN_INTERVAL_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Dropped clicks don't move lastClick, so clicks at 0, 600 and 1100 ms forward the
                // first and the last.
                if (now - lastClick >= MIN_INTERVAL_MS) {
                    lastClick = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
