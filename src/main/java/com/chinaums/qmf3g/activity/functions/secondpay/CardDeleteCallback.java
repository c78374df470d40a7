/*
 * Action callback given to the delete-card dialog; its handle method does nothing when invoked.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

class CardDeleteCallback
	implements ActionCallback
{
	final BankCardLongClickListener owner;
	
	CardDeleteCallback(BankCardLongClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void handle() {
		// 无需处理
	}

}
