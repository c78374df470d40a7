package com.chinaums.qmf3g.activity.functions.scan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Multi-line text that wraps by itself, e.g. a long scanned link; the right padding can be set alone.
 */
public class AutoLineTextView extends TextView {

    public AutoLineTextView(Context context) {
        super(context);
    }

    public AutoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaddingRight(int right) {
        setPadding(getPaddingLeft(), getPaddingTop(), right, getPaddingBottom());
    }
}
