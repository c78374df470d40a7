/*
 * Counts up from zero or down from a duration in fixed steps on the main thread, reporting each
 * step to a listener. start resets elapsedMillis and posts an immediate message. TimerTickHandler
 * then updates the shared fields and re-posts through scheduleTick until the end is reached. stop
 * removes any pending messages.
 */
package com.chinaums.qmf3g.util;

import android.os.Handler;
import android.os.Looper;

public class TimerHandler {
	public static enum ORDER {
		ASC, DESC
	}

	long intervalMillis = 0;
	long durationMillis = 0;
	long elapsedMillis = 0;
	TimerListener listener;
	ORDER order;
	private Handler handler = new TimerTickHandler(this, Looper.getMainLooper());

	public TimerHandler(long intervalMillis, long durationMillis, ORDER order, TimerListener listener) {
		this.intervalMillis = intervalMillis;
		this.listener = listener;
		this.order = order;
		this.durationMillis = durationMillis;
	}

	final void scheduleTick() {
		// Uses the same message code as start and stop, so stop cancels the tick queued here.
		handler.sendEmptyMessageDelayed(this.hashCode(), this.intervalMillis);
	}

	public void start() {
		if (order == ORDER.ASC) {
			elapsedMillis = 0;
		} else {
			elapsedMillis = durationMillis;
		}
		// The first tick runs without delay, so the first onChange comes right after start rather
		// than one interval later.
		handler.sendEmptyMessage(this.hashCode());
	}

	public void stop() {
		handler.removeMessages(this.hashCode());
	}

}
