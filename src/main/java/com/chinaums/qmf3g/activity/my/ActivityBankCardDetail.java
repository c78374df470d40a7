/*
 * Shows one bound bank card and lets the user unbind it after entering a six-digit pay password.
 * onClick opens the password dialog and stores its field in payPasswordEdit. bindViews asks the
 * server for a time stamp at most once. onTimeStampReceived uses that time stamp and the account
 * number to encrypt the typed password, clears the field and sends the unbind request.
 * onTimeStampReceived reads the field that onClick assigns, so the dialog has to exist before the
 * time stamp reply is handled.
 */
package com.chinaums.qmf3g.activity.my;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.MoreTextFunction;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampRequest;
import com.chinaums.qmf3g.net.action.UnbindCardAction.UnbindCardRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 解绑银行卡
 */
public class ActivityBankCardDetail extends BasicCardBagDetailActivity {
	private TextView titleTextView;
	String cardNumberCache;
	
	Handler handler = new BankCardDetailHandler(this);
	
	/**
	 * Fills the card header from the card: bank name, card type, masked number, background and
	 * logo. It sets the action row to "unbind" and makes the three extra sections visible; the
	 * health and library card screens do not touch these sections.
	 */
	@Override
	protected void initSubViews() {
		cardNameText.setText(card.getBankName());
		cardTypeText.setText(card.getCardType());
		cardNumberText.setText(QmfCommonUtils.maskBankCard(card.getCardNumber()));
		cardBgLayout.setBackgroundResource(card.getDetailBgId());
		cardIcon.setImageResource(card.getLogoId());
		cardUseIcon.setImageResource(R.drawable.unbind);
		cardUseText.setText(getResources().getString(R.string.unbind_bankcard));
		cardOtherLayout.setVisibility(View.VISIBLE);
		cardOtherList.setVisibility(View.VISIBLE);
		cardOtherExtraLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onTimeStampReceived(String timeStamp) {
		// The ciphertext depends on both the account number and the server time stamp, so the
		// encrypt factor must be set before getCiphertext is called. The field is then cleared so
		// the typed digits do not stay in it.
		payPasswordEdit.setEncryptFactor(UserSession.qmfUser.accountNo);
		String payPassword = payPasswordEdit.getCiphertext(timeStamp);
		payPasswordEdit.clearText();
		
		UnbindCardRequest req = new UnbindCardRequest();
		req.accountNo = UserSession.qmfUser.accountNo;
		req.acctPIN = payPassword;
		req.bankCode = card.getBankCode();
		req.bizType = "A0";
		req.cardNo = card.getCardNumber();
		
		// The same tag goes to the launcher and to the callback, so the reply can be matched to
		// this request.
		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(req, tag, new BankCardUnbindCallback(this, this, tag, false));
	}
	
	@Override
	protected List<MoreTextFunction> buildFunctions() {
		// Two entries: transaction detail and service phone, each with no third argument.
		List<MoreTextFunction> list = new ArrayList<MoreTextFunction>();
		list.add(new MoreTextFunction(R.string.transaction_detail, R.drawable.pay_details, null, false, true));
		list.add(new MoreTextFunction(R.string.service_tel, R.drawable.service_tel, null, false, true));
		return list;
	}

	/**
	 * Starts true and is set false on the first bindViews call, so later calls send no second time
	 * stamp request; this class never sets it back to true.
	 */
	boolean needTimeStamp = true;

	// Requests the server time stamp once; the reply drives the unbind request
	protected void bindViews() {
		if (needTimeStamp) {
			needTimeStamp = false;
			GetTimeStampRequest req1 = new GetTimeStampRequest();
			RequestTag tag = getSynchronizedTag();
			RequestLauncher.doLoading(req1, tag, new BankCardDetailTimestampCallback(this, this, tag, false));
		}
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		titleBar.getIv_back().setImageResource(R.drawable.icon_back);
		
		titleTextView = titleBar.getTv_titleText();
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setText(R.string.bank_card);
	}

	@Override
	public void onClick(View v) {
		// Only the unbind row is handled; other view ids fall through and do nothing.
		switch (v.getId()) {
		case R.id.ll_card_use://删除银行卡
			Dialog dialog = DialogUtils.createPassportDialog(this);
			dialog.setContentView(R.layout.dialog_pay);
			payPasswordEdit = (PEEditText) dialog.findViewById(R.id.pay_password);
			payPasswordEdit.clearText();
			
			TextView tvPwd1 = (TextView) dialog.findViewById(R.id.pwd1);
			TextView tvPwd2 = (TextView) dialog.findViewById(R.id.pwd2);
			TextView tvPwd3 = (TextView) dialog.findViewById(R.id.pwd3);
			TextView tvPwd4 = (TextView) dialog.findViewById(R.id.pwd4);
			TextView tvPwd5 = (TextView) dialog.findViewById(R.id.pwd5);
			TextView tvPwd6 = (TextView) dialog.findViewById(R.id.pwd6);
			
			// The six TextViews are the digit slots, in order; PinInputWatcher receives them
			// together with the dialog.
			ArrayList<TextView> list = new ArrayList<TextView>();
			list.add(tvPwd1);
			list.add(tvPwd2);
			list.add(tvPwd3);
			list.add(tvPwd4);
			list.add(tvPwd5);
			list.add(tvPwd6);
			
			// The subtitle is the first four characters of the bank name, then " 尾号 ", then the
			// last four digits of the card. For example "ABCDEF" with card number ending 5678
			// gives "ABCD 尾号 5678". A shorter bank name is shown whole; the card number needs
			// at least four characters, or substring throws.
			DialogUtils.showSecondPayDialog(this, dialog, payPasswordEdit, 9, "删除银行卡", card.getBankName().substring(0, Math.min(4, card.getBankName().length()))+" 尾号 "+card.getCardNumber().substring(card.getCardNumber().length()-4, card.getCardNumber().length()), "请输入支付密码身份验证", "", 60, new SecondPayCompletionHandler(this));
			
			// Focus and keyboard come before the watcher is attached, so the user can type
			// straight away.
			payPasswordEdit.requestFocus();
			payPasswordEdit.openKeyboard();
			payPasswordEdit.addTextChangedListener(new PinInputWatcher(this, list, dialog));
			break;
		}
	}

}
