/*
 * Shows the repayment confirmation sheet: amount, paying debit card and fixed title and pay-mode
 * labels, refreshed from the activity's buildRepaymentsInfo on every onResume. Confirming sends a
 * SecondOrderRequest built from the card being repaid, the paying card and session user data, and
 * OrderSubmitCallback stores the returned order id and switches to the password step. Closing
 * hides the activity's fragment container, and results for request codes 102 and 103 close the
 * activity.
 */
package com.chinaums.qmf3g.fragment.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.credit.ActivityCreditCardRepayments;
import com.chinaums.qmf3g.base.BaseFragment;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.model.credit.CreditCardRepaymentsInfo;
import com.chinaums.qmf3g.net.action.SecondOrderAction.SecondOrderRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.xm.xmsmk.R;

public class CreditCardRepaymentDetailFragment extends BaseFragment implements
		View.OnClickListener {

	private Button confirmButton;
	/**
	 * Set in refreshView and read by the confirm button, so it holds whatever buildRepaymentsInfo
	 * returned at the last resume.
	 */
	CreditCardRepaymentsInfo repaymentInfo;
	private TextView orderIdText, defaultPayModeText, amountText,
			accountBalanceText, discountAmountText;
	private boolean payModeDisabled;
	private BindBankCard accountCard;
	ActivityCreditCardRepayments activity2;
	private LinearLayout payModeLayout;
	private ImageView closeIcon;
	private View discountContainer;

	private void submitRepayment(BindBankCard sourceCard,
			BindBankCard receivingCard, String totalAmount) {
		// Only a six-character tail of the certificate number, from maskAccountNo, is sent as
		// userId.
		String identityCard = maskAccountNo(UserSession.qmfUser.certNo);
		
		SecondOrderRequest requestItem = new SecondOrderRequest();
		requestItem.amount = QmfCommonUtils.formatAmount(totalAmount.trim(), 0);
		// Transfer fields come from sourceCard, which onClick takes from the activity's cardInfo;
		// receivingCard, the paying debit card, only supplies bankName.
		requestItem.transferAccount = sourceCard.bankCardNo;
		requestItem.transferCardType = sourceCard.debitCreditFlag;
		requestItem.userName = UserSession.qmfUser.realName;
		requestItem.bankName = receivingCard.bankName;
		requestItem.transferBankName = sourceCard.bankName;
		requestItem.userId = identityCard;
		requestItem.certType = UserSession.qmfUser.certType;

		RequestLauncher.doLoading(requestItem,
				activity2.getSynchronizedTag(), new OrderSubmitCallback(this,
						this.activity2));
	}

	// Six characters from the end of the number, skipping a trailing X check character
	private String maskAccountNo(String originalAccount) {
		// The check matches X in any position. For an 18-character number the plain branch keeps
		// indexes 12 to 17 and the X branch indexes 11 to 16; a value shorter than seven
		// characters in the X branch, or six otherwise, throws StringIndexOutOfBoundsException.
		return (originalAccount.contains("X") || originalAccount.contains("x"))
				? originalAccount
						.substring(originalAccount.length() - 7, originalAccount.length() - 1)
				: originalAccount
						.substring(originalAccount.length() - 6);
	}

	private void bindClickListeners() {
		closeIcon.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		payModeLayout.setOnClickListener(this);
	}

	@Override
	protected void initView(View v) {
		activity2 = (ActivityCreditCardRepayments) this.activity;
		confirmButton = (Button) v.findViewById(R.id.btn_confirm);
		orderIdText = (TextView) v.findViewById(R.id.tv_order_id);
		defaultPayModeText = (TextView) v.findViewById(R.id.tv_default_paymode);
		amountText = (TextView) v.findViewById(R.id.tv_amount);
		accountBalanceText = (TextView) v.findViewById(R.id.tv_account_balance);
		discountAmountText = (TextView) v
				.findViewById(R.id.tv_discount_amount);
		closeIcon = (ImageView) v.findViewById(R.id.iv_close);
		payModeLayout = (LinearLayout) v.findViewById(R.id.rl_payMode);
		discountContainer = v.findViewById(R.id.rl_market_discount_container);
		orderIdText.setText("信用卡还款");
		defaultPayModeText.setText("快捷支付");
		accountCard = new BindBankCard();
		accountCard.bankCardNo = UserSession.qmfUser.accountNo;
		bindClickListeners();
	}

	protected void refreshView(boolean isLogin) {
		// Resets the discount row and confirm button on each refresh before loading repayment
		// data.
		discountContainer.setVisibility(View.GONE);
		confirmButton.setText(getString(R.string.paycenter_pay_confirm));
		confirmButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_bg_normal_pressed));
		repaymentInfo = activity2.buildRepaymentsInfo();

		if (repaymentInfo != null) {
			amountText.setText(repaymentInfo.moneyStr
					+ getString(R.string.paycenter_unit_rmb));

			if (repaymentInfo.payAccBankCar != null) {
				BindBankCard card = repaymentInfo.payAccBankCar;
				// Shows the bank name with the last four digits of the card number; a number
				// shorter than four characters throws StringIndexOutOfBoundsException.
				String accountLabel = String.format("%s借记卡(%s)", card.bankName,
						card.bankCardNo.substring(card.bankCardNo.length() - 4));
				accountBalanceText.setText(accountLabel);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_credit_card_repayment_detail;
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 102 passes its result code and data through to the activity's caller before
		// finishing; 103 finishes only on RESULT_OK.
		if (requestCode == 102) {
			activity2.setResult(resultCode, data);
			activity2.finish();
		} else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
			activity2.finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_close:
			activity2.hideFragmentContainer();
			break;
		case R.id.rl_payMode:
			// Opens the pay-mode picker unless payModeDisabled is set.
			if(!payModeDisabled) this.activity2.showFragment("select_pay_mode");
			break;
		case R.id.btn_confirm:
			// Uses repaymentInfo from the last refreshView, so this depends on onResume having
			// run.
			submitRepayment(activity2.cardInfo.bankCard,
					repaymentInfo.payAccBankCar, repaymentInfo.moneyStr);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshView(false);
	}
}
