/*
 * Mirrors the length of the hidden password field onto six masking views and ends entry at six
 * characters. beforeTextChanged stores the old length. onTextChanged stores the new length and
 * sends show (what 1) or hide (what 2) messages for the views between the two lengths.
 * afterTextChanged posts a DismissDialogTask once the length reaches six.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 弹框PIN修改监听器
 *
 */
class PinTextWatcher implements TextWatcher {
	/**
	 * Length after the latest change; it is compared with previousLength so that only real changes
	 * cause action.
	 */
	int length;
	int previousLength;
	final ArrayList<TextView> pwds;
	final Dialog pwDialog;
	final BankCardLongClickListener owner;
	
	PinTextWatcher(BankCardLongClickListener owner, ArrayList<TextView> pwds,
			Dialog pwDialog) {
		this.owner = owner;
		this.pwds = pwds;
		this.pwDialog = pwDialog;
		length = 0;
		previousLength = 0;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Typing the sixth digit gives previousLength 5 and length 6, so the dismissal is posted
		// once. An edit that keeps six characters posts nothing.
		if ((length == 6) && length != previousLength) {
			owner.owner.refreshHandler.postDelayed(new DismissDialogTask(this), 50);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousLength = s.length();
	}

	@SuppressLint("NewApi")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		length = s.length();
		// An empty field hides all six views at once, directly rather than through the handler.
		if (length == 0) {
			for (int i = 0; i < 6; i++) {
				pwds.get(i).setVisibility(View.INVISIBLE);
			}
		} else {
			Message message;
			// Example: going from 3 to 4 characters shows pwds[3], and going from 4 to 3 hides
			// pwds[3]; a change of several characters shows or hides each of them. This assumes at
			// most six characters.
			if (previousLength < length) {
				for (int i = previousLength; i < length; i++) {
					message = new Message();
					message.what = 1;
					message.obj = pwds.get(i);
					owner.owner.refreshHandler.sendMessage(message);
				}
			} else if (previousLength > length) {
				for (int i = length; i < previousLength; i++) {
					message = new Message();
					message.what = 2;
					message.obj = pwds.get(i);
					owner.owner.refreshHandler.sendMessage(message);
				}
			}
		}
	}
	
}
