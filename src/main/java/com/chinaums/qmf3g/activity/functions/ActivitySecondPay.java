/*
 * Transfers money from a paying card to a receiving card, or repays the receiving card when it is
 * a credit card. onCreate reads both cards from the "pay" and "receive" extras, and initPayInfo
 * fills their views, builds the limit hint and computes maxPayLimit. The pay button validates the
 * typed amount against that limit in submitPayment. When the paying card has a phone number,
 * submitPayment sends a SecondOrderRequest. requestBizChannel, requestTimeStamp and
 * showPasswordDialog are not called by this class's own handlers; they read the same amount field
 * and card state.
 */
package com.chinaums.qmf3g.activity.functions;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.secondpay.PowerEditTextHelper;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.BankCode;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampRequest;
import com.chinaums.qmf3g.net.action.SecondBizChannelAction.SecondBizChannelRequest;
import com.chinaums.qmf3g.net.action.SecondOrderAction.SecondOrderRequest;
import com.chinaums.qmf3g.net.action.ThirdBizPayPrepareAction.ThirdBizPayPrepareRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.util.KeyboardUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.chinaums.qmf3g.view.dialog.BasicDialog;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

import java.text.DecimalFormat;

/**
 * @desc 转账/还款
 */
public class ActivitySecondPay extends BasicActivity implements View.OnClickListener,
		View.OnLongClickListener, TitleBarInitializer {

	private Button payButton;
	Dialog passwordDialog;
	EditText payMoneyEdit;
	PEEditText pePayPassword;
	private BroadcastReceiver sendMsgReceiver;
	BindBankCard receiveCard;
	BindBankCard payCard;
	BindBankCard transferInfo = new BindBankCard();
	ThirdBizPayPrepareRequest channelRequest;
	/**
	 * Ceiling in yuan used when the paying card supplies no single-transaction quota.
	 */
	double singleLimit = 9999999999.99;
	/**
	 * Smallest of singleLimit and the single, daily and monthly quotas; both amount checks in
	 * submitPayment compare against it.
	 */
	private double maxPayLimit = 0;
	boolean fromRepayment = false;
	/**
	 * Formats amounts with at least one integer digit and exactly two decimals; for example, 12.5
	 * becomes "12.50".
	 */
	DecimalFormat amountFormat = new DecimalFormat("#####0.00");
	Handler uiHandler = new SecondPayHandler(ActivitySecondPay.this);
	String payName;
	String receiveName;
	String limitText;
	String phoneText;
	/**
	 * Only results carrying this code update the paying card's phone in onActivityResult.
	 */
	private int requestCode = 101;

	/**
	 * Returns six characters of the certificate number. If the value contains "x" or "X" anywhere,
	 * the last character is dropped and the six before it are taken: "a1234567X" gives "234567".
	 * Otherwise it takes the last six: "123456789" gives "456789". Fewer than six or seven
	 * characters would throw.
	 */
	private String extractCardTail(String userId) {
		if ((userId.contains("x") || userId.contains("X")))
			userId = userId.substring(userId.length() - 7, userId.length() - 1);
		else
			userId = userId.substring(userId.length() - 6);
		return userId;
	}

	/**
	 * The dialog's close icon is hidden after show, so the user must choose one of the two
	 * buttons.
	 */
	final void showConfirmDialog(String title,  boolean showCancel,
			String okText, String cancelText, Runnable ok, Runnable cancel) {

		BasicDialog dialog = (BasicDialog) DialogUtils
				.createWarningDialogWithButtons(this, title, showCancel, okText,
						cancelText, cancel, ok);
		dialog.show();
		dialog.hiddenCloseView();
	}

	private void registerSendMsgReceiver() {
		final String ACTION_SEND_MSG = "com.melvitix.powerenter.action.Send_msg";
		sendMsgReceiver = new SmsCodeReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter(ACTION_SEND_MSG);
		// From API 33 the receiver is registered as not exported, which limits it to broadcasts
		// from this app. onDestroy unregisters it, so registration must stay in onCreate to keep
		// the pair.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(sendMsgReceiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(sendMsgReceiver, localIntentFilter);
	}

	private void bindPayButton() {
		payButton.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void initPayInfo() {
		// Only the receiving bank name is cut to four characters; the paying bank name is shown in
		// full.
		if (receiveCard.bankName.length() > 4) {
			((TextView) findViewById(R.id.receive_bank)).setText(receiveCard.bankName.substring(0, 4));
		} else {
			((TextView) findViewById(R.id.receive_bank)).setText(receiveCard.bankName);
		}


		((TextView) findViewById(R.id.pay_bank)).setText(payCard.bankName);

		((TextView) findViewById(R.id.receive_bank_tail_number))
				.setText(getResources().getString(
						R.string.ppplugin_cardtail_prompt)
						+ receiveCard.bankCardNo.substring(receiveCard.bankCardNo
								.length() - 4));

		((TextView) findViewById(R.id.pay_bank_tail_number))
				.setText(getResources().getString(
						R.string.ppplugin_cardtail_prompt)
						+ payCard.bankCardNo.substring(payCard.bankCardNo
								.length() - 4));
		((ImageView) findViewById(R.id.pay_bank_icon)).setBackgroundResource(BankCode.getBank(payCard.bankCode).colorResId);
		((ImageView) findViewById(R.id.receive_bank_icon)).setBackgroundResource(BankCode.getBank(receiveCard.bankCode).colorResId);
		payMoneyEdit = (EditText) findViewById(R.id.pay_money);

		// Each non-empty quota can only lower the limit. For example, a single quota of 5000 and a
		// daily quota of 2000 leave 2000, while a single quota above 9999999999.99 is capped at
		// singleLimit.
		maxPayLimit = singleLimit;
		StringBuffer sb = new StringBuffer();
		String singleQutoa = payCard.limitDetail.get("0");
		String dailyQutoa = payCard.limitDetail.get("1");
		String monthlyQutoa = payCard.limitDetail.get("2");

		// With no quota entries, the hint is only the generic transfer prompt; all three lookups
		// are then null and add nothing.
		if (payCard.limitDetail.size() == 0) {
			sb.append(getResources().getString(R.string.second_pay_transfer_prompt));
		}

		if (!TextUtils.isEmpty(singleQutoa)) {
			maxPayLimit = Double
					.parseDouble(QmfCommonUtils
							.formatAmount(singleQutoa, 1)) < singleLimit ? Double
					.parseDouble(QmfCommonUtils
							.formatAmount(singleQutoa, 1))
					: singleLimit;

			sb.append(getResources().getString(R.string.second_pay_single_quota_prompt))
					.append(amountFormat.format(Double
							.parseDouble(QmfCommonUtils.formatAmount(
									singleQutoa, 1))))
					.append(getResources().getString(R.string.unit_yuan));
		}
		if (!TextUtils.isEmpty(dailyQutoa)) {
			maxPayLimit = Math.min(maxPayLimit, Double
					.parseDouble(QmfCommonUtils
							.formatAmount(dailyQutoa, 1)));
			// A comma goes in only after earlier text, so the parts join as "single,daily,monthly"
			// without a leading separator.
			if (sb.length() != 0) {
				sb.append(",");
			}
			sb.append(getResources().getString(R.string.second_pay_single_day_quota_prompt))
					.append(amountFormat.format(Double
							.parseDouble(QmfCommonUtils.formatAmount(
									dailyQutoa, 1))))
					.append(getResources().getString(R.string.unit_yuan));
		}
		if (!TextUtils.isEmpty(monthlyQutoa)) {
			if (sb.length() != 0) {
				sb.append(",");
			}
			maxPayLimit = Math.min(maxPayLimit, Double
					.parseDouble(QmfCommonUtils
							.formatAmount(monthlyQutoa, 1)));
			sb.append(
					getResources().getString(
							R.string.second_pay_single_month_quota_prompt))
					.append(amountFormat.format(Double
							.parseDouble(QmfCommonUtils.formatAmount(
									monthlyQutoa, 1))))
					.append(getResources().getString(R.string.unit_yuan));
		}
		payMoneyEdit.setHint(sb.toString());
		((TextView) findViewById(R.id.limitMoney)).setText(sb.toString());
		
		// A positive invoice amount on the receiving card prefills the amount field, converted and
		// shown with two decimals.
		if (!TextUtils.isEmpty(receiveCard.invoiceAmount)
				&& (Integer.valueOf(receiveCard.invoiceAmount) > 0)) {
			payMoneyEdit.setText(amountFormat.format(Double
					.valueOf(QmfCommonUtils.formatAmount(
							receiveCard.invoiceAmount.trim(), 1))));
			
		}

		// Long press and the selection toolbar are turned off; SecondPayAmountWatcher handles
		// typed input.
		payMoneyEdit.setLongClickable(false);

		payMoneyEdit
				.setCustomSelectionActionModeCallback(new SelectionCallback(
						ActivitySecondPay.this));

		payMoneyEdit.addTextChangedListener(new SecondPayAmountWatcher(
				ActivitySecondPay.this));

		payButton = (Button) findViewById(R.id.btn_pay);

		if (receiveCard.debitCreditFlag.equals("1")) {
			((TextView) findViewById(R.id.transferType)).setText(getResources().getString(R.string.repayment));
		}
		else {
			((TextView) findViewById(R.id.transferType)).setText(getResources().getString(R.string.transfer));
		}
	}

	/**
	 * The checks run in order: empty, a malformed leading dot, zero, over maxPayLimit. Only input
	 * that passes all of them reaches the order request.
	 */
	final void submitPayment() {
		if (TextUtils.isEmpty(payMoneyEdit.getText().toString()
				.trim())) {
			showToast(getResources().getString(
					R.string.second_pay_money_empty_prompt));
		} else if (payMoneyEdit.getText().toString().trim()
				.equals("0.")
				|| payMoneyEdit.getText().toString().trim().charAt(0) == '.') {

			// "0." and any text starting with "." are reset to "0" and rejected.
			payMoneyEdit.setText("0");
			showToast(getResources().getString(
					R.string.repay_waring_input_money_wrong_prompt));
		} else if (Double.valueOf(payMoneyEdit.getText().toString().trim()) == 0) {
			// "0", "0.0" and "00" parse to zero and are rejected here, before the limit check.
			showToast(getResources().getString(
					R.string.second_pay_money_wrong_prompt));
				
		} else {
			// For example, with maxPayLimit 2000, "2500" shows a toast with the limit appended,
			// and "2000" passes.
			if (Double.valueOf(payMoneyEdit.getText().toString().trim()) > maxPayLimit) {
				
				showToast(getResources().getString(R.string.repay_waring_input_money_prompt) + maxPayLimit);
			} else {
				// A trailing dot is completed to two decimals; for example, "12." becomes "12.00"
				// before the amount is converted.
				if (payMoneyEdit.getText().toString().endsWith(".")) {
					payMoneyEdit.setText(payMoneyEdit.getText().toString() + "00");
				}
				if ((Double.parseDouble(payMoneyEdit.getText().toString().trim()) > 0)
						&& (Double.parseDouble(payMoneyEdit.getText().toString().trim()) <= maxPayLimit)) {

					// The order is sent only when the paying card has a phone number;
					// onActivityResult can fill it in.
					if (!TextUtils.isEmpty(payCard.cardPhone)) {
						// certNo is trimmed to six characters by extractCardTail and sent as
						// userId; the amount goes in fen.
						String userId = UserSession.qmfUser.certNo;
						userId = extractCardTail(userId);
						SecondOrderRequest request = new SecondOrderRequest();
						request.amount = QmfCommonUtils.formatAmount(payMoneyEdit.getText().toString().trim(), 0);
						request.transferAccount = receiveCard.bankCardNo;
						request.transferCardType = receiveCard.debitCreditFlag;
						request.userName = UserSession.qmfUser.realName;
						request.bankName = payCard.bankName;
						request.transferBankName = receiveCard.bankName;
						request.userId = userId;
						request.certType = UserSession.qmfUser.certType;

						RequestLauncher.doLoading(
								request, getSynchronizedTag(),
								new SecondOrderCallback(
										ActivitySecondPay.this,
										ActivitySecondPay.this));
					}
					else {
						transferInfo.bankName = payCard.bankName;
						transferInfo.cardPhone = payCard.cardPhone;
						transferInfo.bankCardNo = payCard.bankCardNo;
						transferInfo.bankCode = payCard.bankCode;
						transferInfo.debitCreditFlag = payCard.debitCreditFlag;
						
					}
				}else {
					showToast("请输入金额");
				}
			}
		}
	}

	@Override
	public void initTitleBar(ActivityTitleBar v) {
		final float f = DensityUtil.getDensity(getApplicationContext());

		// back
		ImageView iv_back = v.getIv_back();
		iv_back.setImageResource(R.drawable.icon_back);
		iv_back.setOnClickListener(this);

		// title
		TextView tv_titleText = v.getTv_titleText();
		tv_titleText.setText(getIntent().getStringExtra("type"));
		tv_titleText.setTextColor(Color.BLACK);

		// 分隔条高度
		View v_separator = v.getV_separator();
		// 3dp rounded to pixels; for example, density 1.5 gives (int) 5.0 = 5 px.
		v_separator.getLayoutParams().height = (int) (3.0f * f + 0.5);
		v_separator
				.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);

	}

	/**
	 * Uses the current amount text and the paying card number. Each call gets a synchronized tag
	 * shared by the request and its callback.
	 */
	final void requestBizChannel() {
		SecondBizChannelRequest request = new SecondBizChannelRequest();
		// Converts yuan to fen as an integer string. For example, "12.5" becomes "1250".
		request.amount = QmfCommonUtils.formatAmount(payMoneyEdit.getText().toString().trim(), 0);

		request.pAccount = payCard.bankCardNo;
		request.saleType = "34";

		// 发起请求
		RequestTag tag = getSynchronizedTag();
		BizChannelCallback callback = new BizChannelCallback(ActivitySecondPay.this,
				ActivitySecondPay.this, tag, false);
		RequestLauncher.doLoading(request, tag, callback);
	}

	/**
	 * The dialog title comes from resources, and the amount line shows the typed amount with two
	 * decimals, so the amount field must hold a parsable number when this is called.
	 */
	final void showPasswordDialog() {

		DialogUtils
				.showSecondPayDialog(this,
						passwordDialog,
						pePayPassword,
						8,
						getResources()
								.getString(
										R.string.ppplugin_inputpwddialog_title_prompt),
						"",
						getResources().getString(
								R.string.second_pay_select_repayment_amount),
						getResources().getString(
								R.string.identification_yuan)
								+ amountFormat.format(Double
										.valueOf(payMoneyEdit.getText().toString())),
						80, new EmptyHandleListener(ActivitySecondPay.this));
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Any other request code, a null intent or an empty "mobile" extra leaves
		// payCard.cardPhone unchanged.
		if (reqCode == requestCode) {
			if (data != null) {
				if (!TextUtils.isEmpty(data.getStringExtra("mobile"))) {
					payCard.cardPhone = data.getStringExtra("mobile");
					
				}
			}
		}
	}

	/**
	 * Sends the account number with version "1.0", using a new synchronized tag for both the
	 * request and its callback.
	 */
	public void requestTimeStamp() {
		GetTimeStampRequest request = new GetTimeStampRequest();
		request.accountNo = UserSession.qmfUser.accountNo;
		request.pVer = "1.0";

		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(request, tag, new TimeStampCallback(
				ActivitySecondPay.this, ActivitySecondPay.this, tag, false));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.onBackPressed();
			break;
		case R.id.btn_pay:
			// The keyboard is hidden before validation so that any toast stays visible.
			KeyboardUtils.hideKeyboard(ActivitySecondPay.this,
					payMoneyEdit);
			submitPayment();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.second_pay, this);
		receiveCard = (BindBankCard) this.getIntent().getSerializableExtra("receive");
		payCard = (BindBankCard) this.getIntent().getSerializableExtra("pay");
		
		// The cards must be read before initPayInfo, which reads both of them, and the pay button
		// must be assigned there before bindPayButton attaches the listener.
		initPayInfo();

		bindPayButton();
		registerSendMsgReceiver();
	}

	@Override
	protected void onDestroy() {
		// The password input is cleared, the receiver registered in onCreate is released, and
		// pending handler messages are dropped, so no queued message runs after the activity is
		// gone.
		PowerEditTextHelper.clearEditText(pePayPassword);
		unregisterReceiver(sendMsgReceiver);
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onLongClick(View view) {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Only when fromRepayment is set and the receiving card is a credit card does back return
		// RESULT_OK to the caller; otherwise the default back behaviour runs.
		if (fromRepayment
				&& receiveCard.debitCreditFlag
						.equals("1")) {
			setResult(RESULT_OK);
			finish();
		} else
			super.onBackPressed();
	}
}
