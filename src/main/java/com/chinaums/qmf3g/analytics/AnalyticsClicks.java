package com.chinaums.qmf3g.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * Click listeners that record their click as an analytics event before the screen handles it.
 */
public final class AnalyticsClicks {

    private AnalyticsClicks() {
    }

    /** Sets listener on view; an event id that is not empty is recorded on each click. */
    public static void bindClickListener(View view, final Context context, final View.OnClickListener listener,
                                         final String eventId) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(eventId)) {
                    Analytics.onEvent(context, eventId);
                }
                listener.onClick(v);
            }
        });
    }
}
