/*
 * Applies the dot updates that PasswordWatcher posts: message 1 shows the dot view carried in obj,
 * and message 2 hides it.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xm.xmsmk.R;

class PasswordHandler extends Handler {
	final PayPasswordFragment fragment;

	PasswordHandler(PayPasswordFragment fragment0) {
		fragment = fragment0;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final View v = (View) msg.obj;
		if (msg.what == 1) {// 当输入时
			v.setVisibility(View.VISIBLE);
			// 判断输入字符长度是否为6位
			if (v.getId() == R.id.pwd6) {
				// Once the sixth dot is shown, the field's text length is checked, and a format
				// tip is toasted if it is not exactly 6.
				if (fragment.passwordInput.getText().toString().length() != 6) {
					fragment.showToast(fragment.getString(R.string.paycenter_wrong_pwd_type_tip));
				}
			}
		} else if (msg.what == 2) {// 当输入回删时
			v.setVisibility(View.INVISIBLE);
		}
	}
}
