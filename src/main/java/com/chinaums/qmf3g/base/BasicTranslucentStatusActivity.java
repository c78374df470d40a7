package com.chinaums.qmf3g.base;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * A screen drawn under a translucent status bar.
 */
public abstract class BasicTranslucentStatusActivity extends AbsLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Height of the status bar in pixels. */
    public int getStatudHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
