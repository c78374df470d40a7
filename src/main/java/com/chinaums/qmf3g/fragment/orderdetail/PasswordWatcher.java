/*
 * Tracks the password field's length across each edit and turns the change into updates for the
 * six dot views in pwdViews. Clearing the field hides all six at once. Any other edit sends one
 * message to the fragment's handler for each added or removed position.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordWatcher implements TextWatcher {
	final PayPasswordFragment fragment;
	int lengthAfter = 0;
	int lengthBefore = 0;

	PasswordWatcher(PayPasswordFragment fragment0) {
		fragment = fragment0;
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
		// Recorded before the edit so onTextChanged can compare the old and new lengths.
		lengthBefore = paramCharSequence.length();
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
		lengthAfter = paramCharSequence.length();
		if (lengthAfter == 0) {
			for (int i = 0; i < 6; i++) {
				fragment.pwdViews.get(i).setVisibility(View.INVISIBLE);
			}
		} else {
			Message localMessage;
			if (this.lengthBefore < this.lengthAfter) {
				// For example, pasting two characters into a field that holds 2 gives lengthBefore
				// 2 and lengthAfter 4, so messages for dots 2 and 3 are sent.
				for (int i = this.lengthBefore; i < this.lengthAfter; i++) {
					localMessage = new Message();
					localMessage.what = 1;
					localMessage.obj = fragment.pwdViews.get(i);
					this.fragment.handler.sendMessage(localMessage);
				}
			} else {
				if (this.lengthBefore > this.lengthAfter) {
					for (int i = this.lengthAfter; i < this.lengthBefore; i++) {
						localMessage = new Message();
						localMessage.what = 2;
						localMessage.obj = fragment.pwdViews.get(i);
						fragment.handler.sendMessage(localMessage);
					}
				}
			}
		}
	}
}
