/*
 * Button that disables itself during a countdown, shows the remaining seconds once a second, and
 * can listen for an SMS code that fills an input field. startCountdown sets remainingSeconds and
 * starts a Timer, whose CountdownTask posts text updates, and after zero a reset, to this button's
 * handler. The timer field is static, so starting a countdown on any instance cancels the timer
 * another instance started.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chinaums.qmf3g.activity.functions.common.util.SmsCodeReader;
import com.xm.xmsmk.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimerButton extends Button {

	/**
	 * Milliseconds between countdown ticks.
	 */
	final static int REFRESH_DELAY_MSEC = 1000; // default refreshing interval

	/**
	 * Taken from the text present at construction and restored by ButtonResetRunnable.
	 */
	String originalText;
	/**
	 * -1 means idle; CountdownTask decrements this field from its Timer thread.
	 */
	int remainingSeconds = -1;
	/**
	 * Created on the constructing thread, so posted updates run there.
	 */
	Handler handler = new Handler();

	private static Timer timer;
	private SmsCodeReader requester;

	public TimerButton(Context context) {
		super(context);

		saveOriginalText();
	}

	public TimerButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		saveOriginalText();
	}

	public TimerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		saveOriginalText();
	}

	private void saveOriginalText() {
		originalText = this.getText().toString();
	}

	/**
	 * The previous Timer is cancelled before the new one starts. The task starts at delay 0, so
	 * the full count shows at once.
	 */
	private synchronized void startTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();

		TimerTask task = new CountdownTask(this);
		timer.scheduleAtFixedRate(task, 0, REFRESH_DELAY_MSEC);
	}

	/**
	 * Disables the button at once, so it cannot be pressed again before the first tick arrives.
	 */
	public void startCountdown(int seconds) {
		remainingSeconds = seconds;
		this.setTextColor(this.getResources().getColor(R.color.gray_a));
		this.setEnabled(false);

		startTimer();
	}

	/**
	 * Besides the countdown, this clears the input and starts SmsCodeReader listening, passing the
	 * current time in ms. The reader is created once and reused. Listening is skipped when input
	 * or ctx is null, and trigger may be null.
	 */
	public void beginCountdown(Context ctx, int seconds, EditText input,
			Button trigger) {
		startCountdown(seconds);

		if ((input != null) && (ctx != null)) {
			if (requester == null) {
				requester = new SmsCodeReader(ctx);
			}

			input.setText("");
			requester.startListening((new Date()).getTime(), handler,
					new TimerButtonCallback(this, input, trigger));
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
	}
}
