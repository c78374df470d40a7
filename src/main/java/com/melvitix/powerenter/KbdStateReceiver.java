/*
 * Reacts to keyboard broadcasts on behalf of one PEEditText, acting only on intents whose
 * PEKbdName equals its editTextName. kbdchanged and clearTextChanged refresh the masked text, and
 * StartInfo scrolls the host view so the field clears the keyboard. CloseInfo marks the keyboard
 * closed and, when the keyboard closed through a touch, replays that tap in the host activity.
 */
package com.melvitix.powerenter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * KbdStateReceiver - BroadcastReceiver that receives keyboard state events
 * (StartInfo, CloseInfo, kbdchanged, clearTextChanged) from the secure keyboard.
 */
class KbdStateReceiver extends BroadcastReceiver {

	final PEEditText editText;

	KbdStateReceiver(PEEditText editText) {
		this.editText = editText;
	}

	@Override
	@SuppressLint("Recycle")
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		if (bundle.getString("PEKbdName").equals(editText.editTextName)) {
			String recvMsg = bundle.getString("PEKbdInfo");
			if (recvMsg.equals("kbdchanged")) {
				editText.fillMasked();
			}
			if (recvMsg.equals("clearTextChanged")) {
				editText.fillMasked();
			}

			if (recvMsg.equals("StartInfo")) {
				if (editText.keyboardActive && editText.enabled) {
					editText.view.scrollTo(0, 0);
					int []location = new int [2];
					editText.getLocationOnScreen(location);
					Resources r = editText.activity.getResources();
					DisplayMetrics d = r.getDisplayMetrics();
					// anchorY is the gap between the field's bottom edge and the screen bottom,
					// and anchorX is the space needed. Example: heightPixels 1920, field top 1500
					// and height 100 give anchorY 320; with anchorX 600 the view scrolls up by
					// 280.
					editText.anchorY = d.heightPixels - location[1] - editText.getHeight();
					if (editText.anchorY < editText.anchorX) {
						editText.view.scrollTo(0, editText.anchorX - editText.anchorY);
					}
				}
			}

			if (recvMsg.equals("CloseInfo")) {
				editText.keyboardOpened = 0;
				if (editText.keyboardActive) {
					if (bundle.getBoolean("PEKbdTouch")) {
						// A down and then an up event at the keyboard's X and Y, shifted down by
						// the status bar height, repeat the touch that closed the keyboard in the
						// host's coordinates.
						editText.activity.dispatchTouchEvent(MotionEvent
								.obtain(SystemClock.uptimeMillis(),
										SystemClock.uptimeMillis(),
										MotionEvent.ACTION_DOWN, bundle.getFloat("X"),
										bundle.getFloat("Y") + editText.getStatusBarHeight(), 0));
						editText.activity.dispatchTouchEvent(MotionEvent
								.obtain(SystemClock.uptimeMillis(),
										SystemClock.uptimeMillis(),
										MotionEvent.ACTION_UP, bundle.getFloat("X"),
										bundle.getFloat("Y") + editText.getStatusBarHeight(), 0));
						if (editText.enabled) {
							editText.view.scrollTo(0, 0);
						}
					} else {
						if (editText.enabled) {
							editText.view.scrollTo(0, 0);
						}
					}
				}
			}
		}
	}
}
