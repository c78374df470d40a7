/*
 * Starts deleting a bank card on a long press. It records the pressed card as the adapter's
 * selectedCard, sets needTimeStamp, and opens a six-digit payment password dialog. A
 * PinTextWatcher on the password field shows one masking view per typed character. After the sixth
 * character, the adapter's handler dismisses the dialog and the deletion continues.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.util.DialogUtils;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

import java.util.ArrayList;

/**
 * 处理删除银行卡操作
 *
 */
class BankCardLongClickListener implements View.OnLongClickListener {
	final BindBankCard card;
	final int position;
	final SecondReceiveAdapter owner;

	BankCardLongClickListener(SecondReceiveAdapter owner, int position, BindBankCard card) {
		this.owner = owner;
		this.position = position;
		this.card = card;
	}

	@Override
	public boolean onLongClick(View v) {
		owner.needTimeStamp = true;
		// The card is read again from the adapter's list by position, so selectedCard is the same
		// list element that is later removed when the unbind succeeds.
		owner.selectedCard = owner.cards.get(position);

		final Dialog pwDialog = DialogUtils.createPassportDialog(owner.context);
		pwDialog.setContentView(R.layout.dialog_pay);
		owner.passwordEditText = (PEEditText) pwDialog.findViewById(R.id.pay_password);
		owner.passwordEditText.clearText();

		TextView pwd1 = (TextView) pwDialog.findViewById(R.id.pwd1);
		TextView pwd2 = (TextView) pwDialog.findViewById(R.id.pwd2);
		TextView pwd3 = (TextView) pwDialog.findViewById(R.id.pwd3);
		TextView pwd4 = (TextView) pwDialog.findViewById(R.id.pwd4);
		TextView pwd5 = (TextView) pwDialog.findViewById(R.id.pwd5);
		TextView pwd6 = (TextView) pwDialog.findViewById(R.id.pwd6);
		final ArrayList<TextView> pwds = new ArrayList<TextView>();
		pwds.add(pwd1);
		pwds.add(pwd2);
		pwds.add(pwd3);
		pwds.add(pwd4);
		pwds.add(pwd5);
		pwds.add(pwd6);

		// The subtitle needs a bankName of at least four characters and a bankCardNo of at least
		// four digits, or substring throws. For a card number ending in 1234, it shows the first
		// four characters of the bank name, then " 尾号 ", then 1234.
		DialogUtils.showSecondPayDialog(
				owner.context,
				pwDialog,
				owner.passwordEditText, 9,
				"删除银行卡",
				card.bankName.substring(0, 4) + " 尾号 "
						+ card.bankCardNo.substring(card.bankCardNo.length() - 4, card.bankCardNo.length()),
				"请输入支付密码身份验证", "", 60,
				new CardDeleteCallback(this));

		owner.passwordEditText.requestFocus();
		owner.passwordEditText.openKeyboard();

		owner.passwordEditText.addTextChangedListener(new PinTextWatcher(this, pwds, pwDialog));

		return false;
	}
}
