/*
 * Handles the tick messages for one TimerHandler on the looper it is given, reading and changing
 * the owner's package-private fields directly.
 */
package com.chinaums.qmf3g.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimerTickHandler extends Handler {
	final TimerHandler owner;

	TimerTickHandler(TimerHandler owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.order == TimerHandler.ORDER.ASC) {
			// Counting up, each tick adds one interval and re-posts until elapsedMillis reaches
			// the duration, and the next tick calls onStop. With interval 1000 and duration 3000,
			// onChange gets 1000, 2000 and 3000, then onStop is called.
			if (owner.elapsedMillis < owner.durationMillis) {
				owner.elapsedMillis += owner.intervalMillis;
				if (owner.listener != null) {
					owner.listener.onChange(owner.elapsedMillis);
				}
				owner.scheduleTick();
			} else {
				if (owner.listener != null) {
					owner.listener.onStop();
				}
			}
		} else if (owner.order == TimerHandler.ORDER.DESC) {
			// Counting down works the same way towards 0: a duration of 3000 with interval 1000
			// reports 2000, 1000 and 0, then onStop is called.
			if (owner.elapsedMillis > 0) {
				owner.elapsedMillis -= owner.intervalMillis;
				if (owner.listener != null) {
					owner.listener.onChange(owner.elapsedMillis);
				}
				owner.scheduleTick();
			} else {
				if (owner.listener != null) {
					owner.listener.onStop();
				}
			}
		}
	}

}
