/*
 * Action for the second button of the dialog SecondPayCallback shows when respCode is HQ.
 */
package com.chinaums.qmf3g.fragment.bankcard;

class ForgetPwdRunnable implements Runnable
{
	final SecondPayCallback parentCallback;

	ForgetPwdRunnable(SecondPayCallback parentCallback)
	{
		this.parentCallback = parentCallback;
	}

	@Override
	public void run()
	{
	}
}
