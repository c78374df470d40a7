/*
 * Mirrors the length of the PE password field onto six indicator views. beforeTextChanged records
 * the old length, and onTextChanged compares it with the new one. Emptying the field hides all six
 * boxes. Any other change sends one message per changed box to the activity's uiHandler: what 1
 * for newly filled boxes and 2 for vacated ones.
 */
package com.chinaums.qmf3g.activity.functions;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * pe密码输入框监听
 */
  class PwdTextWatcher implements TextWatcher {

	final SecondOrderCallback owner;
	/**
	 * Expects at least six views; SecondOrderCallback passes exactly six, and a length beyond the
	 * list size would throw.
	 */
	final ArrayList pwdBoxes;
	int length, beforeLen;

	PwdTextWatcher(SecondOrderCallback owner, ArrayList pwdBoxes) {
		this.owner = owner;
		this.pwdBoxes = pwdBoxes;
		this.length = 0;
		this.beforeLen = 0;
	}
	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		beforeLen = s.length();
	}

	/**
	 * 监听到密码输入框中有变化时显示密码
	 */
	@Override
	@SuppressLint("NewApi")
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		length = s.length();
		//密码全部清除
		if (length == 0) {
			for (int i = 0; i < 6; i++) {
				//显示空白
				((TextView) pwdBoxes.get(i)).setVisibility(View.INVISIBLE);
			}
		//显示密码
		} else {
			android.os.Message msg;
			View pwd;
			//输入密码
			if (beforeLen < length) {
				// Example: beforeLen 2 and length 4 send what 1 for the boxes at index 2 and 3.
				for (int i = beforeLen; i < length; i++) {
					msg = new Message();
					msg.what = 1;
					pwd = (View) pwdBoxes.get(i);
					msg.obj = pwd;
					owner.pay.uiHandler.sendMessage(msg);
				}
			//清除密码
			} else if (beforeLen > length) {
				// Example: beforeLen 5 and length 3 send what 2 for the boxes at index 3 and 4.
				for (int i = length; i < beforeLen; i++) {
					msg = new Message();
					msg.what = 2;
					pwd = (View) pwdBoxes.get(i);
					msg.obj = pwd;
					owner.pay.uiHandler.sendMessage(msg);
				}
			}
		}
	}
}
