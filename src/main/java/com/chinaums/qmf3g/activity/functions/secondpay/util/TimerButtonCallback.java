/*
 * Receives the code from SmsCodeReader and writes it into the input field. When a trigger button
 * was given, it clicks that button in code so the follow-up action runs without a tap.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.widget.Button;
import android.widget.EditText;

import com.chinaums.qmf3g.activity.functions.common.util.SmsCodeCallback;

class TimerButtonCallback implements SmsCodeCallback {

	final TimerButton button;
	final EditText input;
	final Button trigger;

	TimerButtonCallback(TimerButton button, EditText input, Button trigger) {
		this.button = button;
		this.input = input;
		this.trigger = trigger;
	}

	@Override
	public void onCodeReceived(String result) {
		input.setText(result);
		if (null != trigger) {
			trigger.performClick();
		}
	}
}
