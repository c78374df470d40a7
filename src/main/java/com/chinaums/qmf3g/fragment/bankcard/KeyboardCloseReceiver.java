/*
 * Listens for the secure keyboard's broadcast and, when the extra PEKbdInfo reports CloseInfo with
 * exactly six characters typed, starts the fragment's timestamp request; closing with fewer does
 * nothing.
 */
package com.chinaums.qmf3g.fragment.bankcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class KeyboardCloseReceiver extends BroadcastReceiver
{
	final CreditCardPwdFragment fragment;

	KeyboardCloseReceiver(CreditCardPwdFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context ctx, Intent intent)
	{
		String keyboardActionType = intent.getStringExtra("PEKbdInfo");
		
		if (keyboardActionType != null && "CloseInfo".equals(keyboardActionType))
		{
			if (this.fragment.payPasswordInput.getPlaintextLength() == 6)
				this.fragment.requestTimeStamp();
		}
	}
}
