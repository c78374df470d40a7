/*
 * Shows a bound library card and unbinds it, following the same steps as the health card screen.
 * It uses fixed art and the masked number, opens the base delete dialog from the action row and,
 * once the time stamp arrives, sends an unbind request with the encrypted pay password. The extra
 * function list is empty.
 */
package com.chinaums.qmf3g.activity.my;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.MoreTextFunction;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmUnBindCardAction.XmUnBindCardRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 解绑图书卡
 */
public class ActivityLibraryCard extends BasicCardBagDetailActivity {
	private TextView titleTextView;

	@Override
	protected void initSubViews() {
		cardBgLayout.setBackgroundResource(R.drawable.dacard4);
		cardIcon.setImageResource(R.drawable.borrow_icon);
		cardNameText.setText(getResources().getString(R.string.library_card));
		cardNumberText.setText(QmfCommonUtils.maskBankCard(card.getCardNumber()));
		cardUseIcon.setImageResource(R.drawable.unbind);
		cardUseText.setText(getResources().getString(R.string.unbind_borrowCard));
	}
	/**
	 * Takes the ciphertext from the account number and the time stamp, clears the field, then
	 * sends the same request fields as the health card screen, card type "8" included.
	 * LibraryCardUnbindCallback handles the reply.
	 */
	@Override
	protected void onTimeStampReceived(String timeStamp) {
		payPasswordEdit.setEncryptFactor(UserSession.qmfUser.accountNo);
		String payPassword = payPasswordEdit.getCiphertext(timeStamp);
		payPasswordEdit.clearText();
		
		RequestTag tag = getSynchronizedTag();
		XmUnBindCardRequest req = new XmUnBindCardRequest();	
		req.userName = UserSession.xiamenUser.userName;
		req.cardType = "8";
		req.bankCardNo = card.getCardNumber();
		req.accountPIN = payPassword;
		req.bankCode = card.getBankCode();
		RequestLauncher.doLoading(req, tag, new LibraryCardUnbindCallback(this, this, tag, false));
		
	}
	
	/**
	 * No extra function entries for this card.
	 */
	@Override
	protected List<MoreTextFunction> buildFunctions() {
		return new ArrayList<MoreTextFunction>();
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		titleBar.getIv_back().setImageResource(R.drawable.icon_back);
		titleTextView = titleBar.getTv_titleText();
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setText(R.string.library_card);
	}

	/**
	 * Only the action row is handled; it opens the delete dialog titled with the library card
	 * name.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_card_use:
			showDeleteCardDialog(getResources().getText(R.string.library_card));
			break;
		}

	}

}
