/*
 * Handles a tap on one bank card row by choosing the next screen from the card's debitCreditFlag.
 * Flag "1" opens ActivityRepayWaring with the card and its row index, flags "5" and "6" open
 * ActivityAddBankCard, and any other value does nothing. Both screens are started for a result
 * from the hosting ActivitySecondPaySelect, using request codes 3 and 2.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.content.Intent;
import android.view.View;

import com.chinaums.qmf3g.activity.functions.ActivityAddBankCard;
import com.chinaums.qmf3g.activity.functions.ActivityRepayWaring;
import com.chinaums.qmf3g.activity.functions.ActivitySecondPaySelect;
import com.chinaums.qmf3g.model.bank.BindBankCard;

/**
 * 点击银行卡监听器，按卡标志跳转到ActivityRepayWaring或ActivityAddBankCard
 *
 */
class BankCardClickListener implements View.OnClickListener {
	final SecondReceiveAdapter owner;
	final BindBankCard card;
	final int index;
	
	BankCardClickListener(SecondReceiveAdapter owner, final BindBankCard card,
			final int index) {
		this.owner = owner;
		this.card = card;
		this.index = index;
	}

	@Override
	public void onClick(View v) {

		// debitCreditFlag must not be null, since equals is called on it.
		if (card.debitCreditFlag.equals("1")) {
			Intent intent = new Intent(owner.context, ActivityRepayWaring.class);
			intent.putExtra("cardInfo", card);
			intent.putExtra("index", index);
			((ActivitySecondPaySelect) owner.context).startActivityForResult(intent, 3);
		} else if (card.debitCreditFlag.equals("5")
				|| card.debitCreditFlag.equals("6")) {
			Intent intent = new Intent(owner.context, ActivityAddBankCard.class);
			intent.putExtra("pageFrom", ActivitySecondPaySelect.pageFromTag);
			((ActivitySecondPaySelect) owner.context).startActivityForResult(intent, 2);
		}
	}
}
