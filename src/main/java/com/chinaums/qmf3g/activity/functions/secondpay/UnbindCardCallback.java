/*
 * Handles the reply to an unbind request. On success it clears the password field, shows a toast,
 * removes the adapter's selectedCard from its card list and refreshes the list. On error it shows
 * a warning dialog with the returned message and a single confirm button.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.UnbindCardAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.view.dialog.BasicDialog;

class UnbindCardCallback extends DefaultRequestDialog {
	final SecondReceiveAdapter owner;
	
	UnbindCardCallback(SecondReceiveAdapter owner, ContextThemeWrapper context,
			RequestTag tag, boolean cancelable) {
		super(context, tag, cancelable);
		this.owner = owner;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		UnbindCardAction.UnbindCardResponse resp = response
				.fromJsonString(UnbindCardAction.UnbindCardResponse.class);
		if (!resp.hasError()) {
			// 清空之前的passwordEditText的密码框
			PowerEditTextHelper.clearEditText(owner.passwordEditText);
			DialogUtils.showToast(owner.context, "解绑成功!!");
			// remove drops the first element equal to selectedCard, and if none matches the list
			// is unchanged. The list is then passed back through setCards before
			// notifyDataSetChanged redraws the rows.
			owner.cards.remove(owner.selectedCard);
			owner.setCards(owner.cards);
			owner.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(BaseResponse response, String errorCode,
			String errorMsg) {
		BasicDialog errDialog = (BasicDialog) DialogUtils
				.createWarningDialog(
						owner.context,
						errorMsg, false, "确定", null);
		errDialog.show();
		errDialog.hiddenCloseView();
	}
}
