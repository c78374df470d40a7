/*
 * Mirrors the length of the pay-password field onto six placeholder views and ends the dialog once
 * six characters are entered. beforeTextChanged records the old length. onTextChanged sends show
 * (1) or hide (2) messages for the placeholders between the old and new length. afterTextChanged
 * posts PayPasswordDismissTask when the length has just reached six.
 */
package com.chinaums.qmf3g.activity.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class PayPasswordWatcher implements TextWatcher {
    final BasicCardBagDetailActivity activity;
    final ArrayList digitViews;
    final Dialog dialog;
	/**
	 * Length after the latest change, while previousLength is the length just before it.
	 */
	int digitCount;
    int previousLength;
	PayPasswordWatcher(BasicCardBagDetailActivity activity,
            ArrayList allPwdTextViews, Dialog dialog) {
        this.activity = activity;
        this.digitViews = allPwdTextViews;
        this.dialog = dialog;
		digitCount = 0;
        previousLength = 0;
	}

	@Override
	public void afterTextChanged(Editable s) {
        // Only a change into length six posts the task: going from 5 to 6 does, while a
        // replacement that keeps the length at 6 does not. The task runs 50 ms later, after the
        // show message for the sixth placeholder, which is already queued.
        if (digitCount == 6 && digitCount != previousLength) {
            activity.messageHandler.postDelayed(
                    new PayPasswordDismissTask(this), 50);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
        previousLength = s.length();
	}

	@SuppressLint("NewApi")
    @Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
        this.digitCount = s.length();
		Message msg;
		// An empty field hides all six placeholders directly rather than through the handler.
		if (this.digitCount == 0) {
			for (int i = 0; i < 6; i++) {
                ((TextView) digitViews.get(i))
						.setVisibility(View.INVISIBLE);
			}

		} else {
            // Pasting six characters into an empty field sends six show messages, for indices 0 to
            // 5. The indices run up to the new length, so text longer than six characters would go
            // past the six-entry list.
            if (previousLength < this.digitCount) {
				// 输入
                // A new length of n shows placeholders up to n-1, so the third digit shows index 2.
                for (int i = previousLength; i < this.digitCount; i++) {
                    msg = new Message();
                    msg.what = 1;
                    msg.obj = digitViews.get(i);
                    activity.messageHandler.sendMessage(msg);
                }
            } else if (previousLength > this.digitCount) {
				// 删除
                // After deleting down to length n, the placeholders from index n, the ones just
                // emptied, are hidden.
                for (int i = this.digitCount; i < previousLength; i++) {
                    msg = new Message();
                    msg.what = 2;
                    msg.obj = digitViews.get(i);
                    activity.messageHandler.sendMessage(msg);
                }
			}
		}
	}

}
