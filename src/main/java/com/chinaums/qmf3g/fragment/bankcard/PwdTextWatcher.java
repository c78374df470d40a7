package com.chinaums.qmf3g.fragment.bankcard;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Mirrors the password length onto the six dots. Growth shows the dots from the old length up to
 * length-1; shrinking hides the dots from the new length up to the old length.
 */
class PwdTextWatcher implements TextWatcher
{
	int currentLength;
	int previousLength;
	final CreditCardPwdFragment fragment;

	PwdTextWatcher(CreditCardPwdFragment fragment)
	{
		this.fragment = fragment;
		this.currentLength = 0;
		this.previousLength = 0;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence str, int start, int count, int after)
	{
		this.previousLength = str.length();
	}

	@Override
	public void onTextChanged(CharSequence str, int start, int before, int count)
	{
		this.currentLength = str.length();
		
		// An empty field hides all six dots at once, so clearing several characters in one edit
		// leaves no dot visible.
		if (this.currentLength == 0)
		{
			for (int i = 0; i < 6; ++i)
				this.fragment.pwdDots.get(i).setVisibility(View.INVISIBLE);
		}
		else
		{
			// Growth shows every dot from the old length up to the new one, so going from 3 to 4
			// characters shows index 3. Shrinking hides every dot from the new length up to the old
			// one, so going from 4 to 3 hides index 3. Equal lengths send nothing, and a length above
			// 6 throws IndexOutOfBoundsException.
			if (this.previousLength < this.currentLength)
			{
				for (int i = this.previousLength; i < this.currentLength; ++i)
				{
					Message show = new Message();
					show.what = 1;
					show.obj = this.fragment.pwdDots.get(i);
					this.fragment.dotHandler.sendMessage(show);
				}
			}
			else if (this.previousLength > this.currentLength)
			{
				for (int i = this.currentLength; i < this.previousLength; ++i)
				{
					Message hide = new Message();
					hide.what = 2;
					hide.obj = this.fragment.pwdDots.get(i);
					this.fragment.dotHandler.sendMessage(hide);
				}
			}
		}
	}
}
