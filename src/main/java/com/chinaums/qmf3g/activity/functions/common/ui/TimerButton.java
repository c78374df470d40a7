/*
 * Button that counts down in seconds while disabled and then returns to an idle label. Every
 * instance schedules its own CountdownTask on one static Timer at construction, ticking each
 * second. The task reads and decrements countdown on the timer thread and posts label changes
 * through the button's Handler. startCountdown only sets the state that the next ticks act on, and
 * requestSmsCode also starts an SMS reader that fills a code field. Detaching cancels the task,
 * and a later attach schedules a new one.
 */
package com.chinaums.qmf3g.activity.functions.common.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chinaums.qmf3g.activity.functions.common.util.SmsCodeReader;

import java.util.Date;
import java.util.Timer;

/**
 * 支持倒计时的自定义按钮。
 */
public class TimerButton extends Button {

    /**
     * Shared by all instances. Each button schedules its own task on it while attached, so every
     * button keeps ticking.
     */
    private static Timer sharedTimer;

    String originalText;

    /**
     * -1 means idle. Example: after startCountdown(3), the ticks post 3, 2, 1 and 0, and the next
     * tick resets the button, about five seconds later.
     */
    int countdown = -1;

    /**
     * Set true only by the two-argument constructor and setIdleText. startCountdown clears it, so
     * the reset that follows shows the fixed resend label instead of originalText.
     */
    boolean restoreOriginalText;

    Handler handler = new Handler();

    private SmsCodeReader smsReader;

    private CountdownTask timerTask;

    public TimerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        startTimer();
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        restoreOriginalText = true;
        startTimer();
    }

    public TimerButton(Context context) {
        super(context);
        startTimer();
    }

    private synchronized void startTimer() {
        if (sharedTimer == null) {
            sharedTimer = new Timer();
        }
        originalText = getText().toString();
        timerTask = new CountdownTask(this);
        sharedTimer.scheduleAtFixedRate(timerTask, 0, 1000);

    }

    public void startCountdown(int seconds) {
        countdown = seconds;
        String newText = "重新发送(" + countdown + ")";
        restoreOriginalText = false;
        setText(newText);
        setEnabled(false);
    }

    public void requestSmsCode(Context ctx, int seconds, EditText smsCodeField, Button nextButton) {
        startCountdown(seconds);
        if (smsCodeField != null && ctx != null) {
            if (smsReader == null) {
                smsReader = new SmsCodeReader(ctx);
            }

            smsCodeField.setText("");
            Date date = new Date();
            smsReader.startListening(date.getTime(), handler, new SmsFillCallback(this,
                    smsCodeField, nextButton));
        }
    }

    public void setIdleText(String text) {
        originalText = text;
        restoreOriginalText = true;
        setText(text);
        setEnabled(true);
    }

    /**
     * Reschedules only after a detach has cleared the task; the first attach finds the
     * constructor's task and does nothing.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timerTask == null) {
            timerTask = new CountdownTask(this);
            sharedTimer.scheduleAtFixedRate(timerTask, 0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

}
