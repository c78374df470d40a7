/*
 * Action for the first button of the dialog SecondPayCallback shows when respCode is HQ.
 */
package com.chinaums.qmf3g.fragment.bankcard;

class ReenterPwdRunnable implements Runnable
{
	final SecondPayCallback parentCallback;

	ReenterPwdRunnable(SecondPayCallback parentCallback)
	{
		this.parentCallback = parentCallback;
	}

	@Override
	public void run()
	{
	}
}
