package com.chinaums.qmf3g.app;

import android.content.Context;

/**
 * A process-wide part of the app that MyApplication starts in onCreate and stops on exit.
 */
public interface AppComponent {

    void init(Context context);

    void destroy();
}
