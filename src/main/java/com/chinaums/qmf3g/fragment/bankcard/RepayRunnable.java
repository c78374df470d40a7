/*
 * Action for the first button of the dialog SecondPayCallback shows for other errors carrying
 * errInfo.
 */
package com.chinaums.qmf3g.fragment.bankcard;

class RepayRunnable implements Runnable
{
	final SecondPayCallback parentCallback;

	RepayRunnable(SecondPayCallback parentCallback)
	{
		this.parentCallback = parentCallback;
	}

	@Override
	public void run()
	{
	}
}
