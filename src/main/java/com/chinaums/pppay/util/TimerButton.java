package com.chinaums.pppay.util;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * The "get SMS code" button: after a code was sent it stays disabled and shows the seconds left,
 * then turns back to its own text.
 */
public class TimerButton extends Button {

    private CountDownTimer timer;

    private CharSequence idleText;

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts counting down {@code seconds}; {@code focusTarget}, when it is a view (the code input),
     * gets the focus.
     */
    public void start(Activity activity, int seconds, Object focusTarget) {
        if (timer != null) {
            timer.cancel();
        }
        if (idleText == null) {
            idleText = getText();
        }
        if (focusTarget instanceof View) {
            ((View) focusTarget).requestFocus();
        }
        setEnabled(false);
        setText(seconds + "s");
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        timer.start();
    }

    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (idleText != null) {
            setText(idleText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
