/*
 * Applies dot visibility messages from PwdTextWatcher on the handler's thread, and warns with a
 * toast when the sixth dot appears but the field's text is not six characters long.
 */
package com.chinaums.qmf3g.fragment.bankcard;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xm.xmsmk.R;

class PwdDotHandler extends Handler
{
	final CreditCardPwdFragment fragment;

	PwdDotHandler(CreditCardPwdFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// obj is a view from pwdDots, as PwdTextWatcher sends it.
		View dotView = (View) msg.obj;
		
		// 1 shows a dot, 2 hides it
		if (msg.what == 1)
		{
			dotView.setVisibility(View.VISIBLE);
			
			if (dotView.getId() == R.id.pwd6)
			{
				if (this.fragment.payPasswordInput.getText().toString().length() != 6)
					this.fragment.showToast(this.fragment.getString(R.string.paycenter_wrong_pwd_type_tip));
			}
		}
		else if (msg.what == 2)
		{
			dotView.setVisibility(View.INVISIBLE);
		}
	}
}
