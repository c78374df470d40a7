/*
 * Feeds touches on the keyboard view to the native library and acts on the key code it returns.
 * Codes -2, -4 and -6 broadcast a close message and finish the activity, and -8 reports a cleared
 * text. Any other code outside -1, -3, -5 and -7 is stored in keyboardType and reported as
 * kbdchanged with the new plaintext length. Every message carries saEditTextName so only the
 * matching field's receiver reacts. When whenMaxCloseKbd is set and the plaintext reaches
 * maxLength, closing is posted 100 ms later through DelayedCloseTask or DelayedCloseCallback.
 */
package com.melvitix.powerenter;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

/**
 * KbdTouchListener - Touch event listener for the secure keyboard view.
 * Handles key presses, broadcasts key events, manages keyboard state
 * transitions (close, clear, max-length auto-close).
 */
class KbdTouchListener implements View.OnTouchListener {

	final PEKbdActivity activity;

	KbdTouchListener(PEKbdActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
	    // keyboardType holds the last stored key code, so once it equals maxLength with
	    // whenMaxCloseKbd set, every touch is consumed without reaching the native library.
	    if(activity.whenMaxCloseKbd == true && activity.keyboardType == activity.maxLength) {
	        return true;
	    }
	    
        // Other actions, such as cancel, skip the native call and return false.
        if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) {
            float touchX = event.getX();
            float touchY = event.getY();
            int keyCode = activity.jnilib.touchEvent(event.getAction(), touchX, touchY);
            // Vibrates for 50 ms only on a down that the native call answered with -1, and only
            // when kbdVibrator is on.
            if(activity.kbdVibrator && keyCode == -1 && event.getAction() == MotionEvent.ACTION_DOWN) {
                activity.vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
                activity.vibrator.vibrate(50);
            }

            // Codes -1, -3 and -5 consume the event without any broadcast. -7 also sends nothing
            // but falls through to return false.
            if(keyCode != -1 && keyCode != -3 && keyCode != -5 && keyCode != -7) {
                if(keyCode == -2) {
                    activity.showSecurityWarning = false;
                    Intent intent = new Intent();
                    intent.setAction("com.melvitix.powerenter.action.Send_msg");
                    intent.setPackage(activity.getPackageName());
                    intent.putExtra("PEKbdName", activity.saEditTextName);
                    intent.putExtra("PEKbdInfo", "CloseInfo");
                    intent.putExtra("PEKbdTouch", false);
                    activity.sendBroadcast(intent);
                    activity.finish();
                }
                else if(keyCode == -4) {
                    activity.showSecurityWarning = false;
                    Intent intent = new Intent();
                    intent.setAction("com.melvitix.powerenter.action.Send_msg");
                    intent.setPackage(activity.getPackageName());
                    intent.putExtra("PEKbdName", activity.saEditTextName);
                    intent.putExtra("PEKbdInfo", "CloseInfo");
                    // Unlike -2, this sends the touch flag and coordinates, so the receiving field
                    // replays this tap in its own activity.
                    intent.putExtra("PEKbdTouch", true);
                    intent.putExtra("X", touchX);
                    intent.putExtra("Y", touchY);
                    activity.sendBroadcast(intent);
                    activity.finish();
                }
                else if(keyCode == -6) {
                    activity.showSecurityWarning = false;
                    Intent intent = new Intent();
                    // -6 sends on Send_Closed_msg with PEKBDCloseInfo instead of the Send_msg
                    // action the other close paths use.
                    intent.setAction("com.melvitix.powerenter.action.Send_Closed_msg");
                    intent.setPackage(activity.getPackageName());
                    intent.putExtra("PEKbdName", activity.saEditTextName);
                    intent.putExtra("PEKbdInfo", "PEKBDCloseInfo");
                    activity.sendBroadcast(intent);
                    activity.finish();
                }
                else if(keyCode == -8) {
                    // After a clear, a plaintext length that still matches maxLength closes the
                    // keyboard. The clearTextChanged broadcast goes out first, and the close runs
                    // 100 ms later on this thread's looper.
                    if(activity.whenMaxCloseKbd == true && activity.maxLength == activity.jnilib.getPlaintextLength()) {
                        Intent intent = new Intent();
                        intent.setAction("com.melvitix.powerenter.action.Send_msg");
                        intent.setPackage(activity.getPackageName());
                        intent.putExtra("PEKbdName", activity.saEditTextName);
                        intent.putExtra("PEKbdInfo", "clearTextChanged");
                        activity.sendBroadcast(intent);
                        Handler handler = new Handler();
                        handler.postDelayed(new DelayedCloseTask(this), 100);
                    }
                    else {
                        Intent intent = new Intent();
                        intent.setAction("com.melvitix.powerenter.action.Send_msg");
                        intent.setPackage(activity.getPackageName());
                        intent.putExtra("PEKbdName", activity.saEditTextName);
                        intent.putExtra("PEKbdInfo", "clearTextChanged");
                        activity.sendBroadcast(intent);
                    }
                }
                else {
                    // Storing the code here is what arms the early return at the top of onTouch.
                    activity.keyboardType = keyCode;

                    // android 2.3.X
                    if(PEKbdActivity.getSdkVersion() == 10) {
                        // On SDK 10 the hint view is rebuilt with one space per plaintext
                        // character, so three characters give three spaces.
                        activity.hintView.setText("");
                        for (int index = 0; index < activity.jnilib.getPlaintextLength(); index++) {
                            activity.hintView.append(" ", 0, 1);
                        }
                    }

                    // Reaching maxLength, for example 6 characters with maxLength 6, sends
                    // kbdchanged with length 6. It then posts DelayedCloseCallback, which
                    // broadcasts CloseInfo without touch and finishes the activity 100 ms later.
                    if(activity.whenMaxCloseKbd == true && activity.maxLength == activity.jnilib.getPlaintextLength()) {
                        Intent intent = new Intent();
                        intent.setAction("com.melvitix.powerenter.action.Send_msg");
                        intent.setPackage(activity.getPackageName());
                        intent.putExtra("PEKbdInfo", "kbdchanged");
                        intent.putExtra("PEKbdName", activity.saEditTextName);
                        intent.putExtra("length", activity.jnilib.getPlaintextLength());
                        activity.sendBroadcast(intent);
                        Handler handler = new Handler();
                        handler.postDelayed(new DelayedCloseCallback(this), 100);
                    }
                    else {
                        Intent intent = new Intent();
                        intent.setAction("com.melvitix.powerenter.action.Send_msg");
                        intent.setPackage(activity.getPackageName());
                        intent.putExtra("PEKbdInfo", "kbdchanged");
                        intent.putExtra("PEKbdName", activity.saEditTextName);
                        intent.putExtra("length", activity.jnilib.getPlaintextLength());
                        activity.sendBroadcast(intent);
                    }
                }
            }
            else if(keyCode != -7) {
                return true;
            }
        }
	    return false;
	}
}
