/*
 * Presents a payment confirmation as a floating Dialog opened by an activity. onCreate reads order
 * fields from the "data" bundle extra, builds the dialog, then calls initListeners and onPayReady,
 * in that order, so amount is already set when initDialog formats it. The pay info row opens
 * ActivitySelectPayMode with the same bundle. Its result, or a new intent, reaches onNewIntent,
 * which either returns pay-center callback info to the caller or applies a chosen bank card.
 * Cancelling the dialog finishes the activity.
 */
package com.chinaums.qmf3g.activity.functions.paycenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.activity.functions.common.ui.TimerButton;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

import java.util.ArrayList;

public class ActivityPayDialog extends BasicActivity implements DialogInterface.OnCancelListener, View.OnClickListener {

	/**
	 * Created in initDialog; dismissDialog checks it for null.
	 */
	private Dialog dialog;
	
	private TextView accountInfo;
	private TextView amountView;
	/**
	 * Codes from the caller; "25-1", "25-2" and "25" decide which card type onNewIntent accepts
	 * for pay method "02".
	 */
	private ArrayList<String> payChoices;
	private boolean isThirdPay;
	private String orderId, merchantId, merOrderId;
	private String cardType, bankName, bankCode, cardNo, mobile;
	
	private Button cancelButton;
	Button okButton;
	private String amount;
	private Bundle dataBundle;
	private String payMethod;
	private String msgType;
	
	// 获取验证码
	private TextView lessMoneyPrompt;
	private RelativeLayout verifyCodeLayout;
	private View verifyCodeLine;
	private TimerButton getVerifyCodeButton;
	private EditText verifyCodeInput;

	private RelativeLayout payInfoLayout;
	private TextView payInfoText;
	private RelativeLayout passwordLayout;
	private View passwordLine;
	PEEditText passwordInput;

	/**
	 * Filled with the chosen card's bank, phone, number, code and type in onNewIntent.
	 */
	BindBankCard bindCard = new BindBankCard();

	/**
	 * Cleared when request 101 returns a non-empty mobile.
	 */
	private boolean isWaiting = false;

	private void initDialog(Context context) {
		dialog = new Dialog(context, R.style.POSPassportDialog);
		dialog.setContentView(R.layout.activity_pay_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(this);

		// Back and outside touches don't cancel the dialog, so onCancel runs when cancel() is
		// called, as dismissDialog does.
		dialog.setCancelable(false);

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.x = 0;
		// A negative y moves the window upward from its default position, by the pixel value
		// QmfCommonUtils.dpToPx gives for 85.
		params.y = -QmfCommonUtils.dpToPx(this, 85.0F);
		// Pushes the edited attributes to the dialog's window.
		dialog.onWindowAttributesChanged(params);

		accountInfo = (TextView) dialog.findViewById(R.id.paydialog_account_info);
		// The session mobile is shown masked; when it is empty, the account text keeps its layout
		// value.
		if (!TextUtils.isEmpty(UserSession.qmfUser.mobile)) {
			String phoneString = UserSession.qmfUser.mobile;
			phoneString = QmfCommonUtils.maskPhone(phoneString);
			accountInfo.setText(phoneString);
		}
		
		amountView = (TextView) dialog.findViewById(R.id.paydialog_amount_value);
		payInfoLayout = (RelativeLayout) dialog.findViewById(R.id.paydialog_accountorcard_payinfo_layout);
		payInfoText = (TextView) dialog.findViewById(R.id.accountorcard_payinfo_tv);
		lessMoneyPrompt = (TextView) dialog.findViewById(R.id.other_paymode_lessmoney_prompt);

		verifyCodeLayout = (RelativeLayout) dialog.findViewById(R.id.paydialog_verifycode_layout);
		verifyCodeLine = dialog.findViewById(R.id.paydialog_verifycode_underline);
		verifyCodeInput = (EditText) dialog.findViewById(R.id.paydialog_input_verifycode);
		getVerifyCodeButton = (TimerButton) dialog.findViewById(R.id.paydialog_get_verifycode_btn);

		passwordLayout = (RelativeLayout) dialog.findViewById(R.id.paydialog_inputpwd_layout);
		passwordLine = dialog.findViewById(R.id.paydialog_inputpwd_downline);
		passwordInput = (PEEditText) dialog.findViewById(R.id.paydialog_password_input);
		cancelButton = (Button) dialog.findViewById(R.id.btnPayDialogCancel);
		okButton = (Button) dialog.findViewById(R.id.btnPayDialogOK);

		getVerifyCodeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		payInfoLayout.setOnClickListener(this);
		
		passwordInput.setOnTouchListener(new PayDialogTouchListener(this));
		setupPasswordInput();

		if (!TextUtils.isEmpty(amount)) {
			// The bundle amount is formatted and suffixed with 元; an empty amount leaves the
			// layout text.
			amountView.setText(QmfCommonUtils.formatAmount(amount, 1) + "元");
		}
		// OK starts grey, before the password watcher is attached.
		okButton.setTextColor(getResources().getColor(R.color.paycenter_gray_color)); // 置灰
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
		// Shown at the end of setup, before onCreate calls initListeners and onPayReady.
		dialog.show();
	}

	private void onSmsCodeSent(String tranId) {
	}

	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			// cancel() rather than dismiss() fires onCancel, which finishes the activity.
			dialog.cancel();
		}
	}

	private void parseIntent() {
		// Precondition: the starting intent carries a "data" bundle; without it dataBundle is null
		// and the reads below throw.
		dataBundle = getIntent().getBundleExtra("data");
		// Missing string keys become empty text, while a missing payChoices stays null.
		orderId = dataBundle.containsKey("orderId") ? dataBundle.getString("orderId") : "";
		amount = dataBundle.containsKey("amount") ? dataBundle.getString("amount") : "";
		msgType = dataBundle.containsKey("msgType") ? dataBundle.getString("msgType") : "";
		merchantId = dataBundle.containsKey("merchantId") ? dataBundle.getString("merchantId") : "";
		merOrderId = dataBundle.containsKey("merOrderId") ? dataBundle.getString("merOrderId") : "";
		isThirdPay = dataBundle.getBoolean("isThirdPay", false);
		payChoices = dataBundle.containsKey("payChoices") ? dataBundle.getStringArrayList("payChoices") : null;
	}

	private void initListeners() {

	}

	private void requestVerifyCode() {
	}

	protected void setupPasswordInput() {
        boolean isRealFlag = true;
        // The input is registered under the simple class name plus "password", that is
        // "ActivityPayDialogpassword", using the production key from ServerConfig.
        PasswordInputHelper.setupSecureInput(isRealFlag, ActivityPayDialog.class.getSimpleName()+"password", passwordInput, ServerConfig.prodKey, 8, false);
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		// Any cancel of the dialog ends the activity.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseIntent();
		initDialog(this);
		initListeners();
		onPayReady();
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is cancelled first, then the secure password input is released, before
		// superclass teardown.
		dismissDialog();
        PasswordInputHelper.releaseInput(passwordInput);
        super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 100 is the request code used to start ActivitySelectPayMode from onClick. A chosen pay
		// method and card go through the same handling as in onNewIntent.
		case 100: // ActivitySelectPayMode回调
			if (resultCode == RESULT_OK && data != null) {
				onNewIntent(data);
			}
			break;
		// Whatever the result code, a non-empty returned mobile replaces the stored one and clears
		// the waiting flag; an empty or missing mobile leaves both unchanged.
		case 101:
			if (data != null) {
				if (!TextUtils.isEmpty(data.getStringExtra("mobile"))) {
					isWaiting = false;
					mobile = data.getStringExtra("mobile");
				}
			}
			break;
		}
	}

	public void onPayReady() {
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// Pay-center callback info takes priority over any pay method choice in the same
			// intent.
			String payCenterCallBackInfo = "";
			if (intent.hasExtra("payCenterCallBackInfo")) {
				payCenterCallBackInfo = intent.getStringExtra("payCenterCallBackInfo");
			}
			if (!TextUtils.isEmpty(payCenterCallBackInfo)) {
				Intent data = new Intent();
				data.putExtra("payCenterCallBackInfo", payCenterCallBackInfo);
				// Text containing "0000" counts as success and is echoed as resdata. For example,
				// "code=0000" is returned as is, while "code=1001" returns the failure message.
				if (payCenterCallBackInfo.contains("0000")) {
					data.putExtra("resdata", payCenterCallBackInfo);
				} else {
					data.putExtra("resdata", "支付失败");
				}
				setResult(RESULT_OK, data);
				finish();
			} else {
				// select pay method
				String payMethodText = payMethod;
				if (intent.hasExtra("payMethod")) {
					payMethodText = intent.getStringExtra("payMethod");
				}
				// Only method "02" is handled here; "01" from the balance row, or anything else,
				// goes to showPayError.
				if (!TextUtils.isEmpty(payMethodText) && payMethodText.equals("02")) {
					String whichCardRequest = "";
					// Checks run in this order, so "25-1" requires type "1", "25-2" type "0", and
					// "25" accepts any card ("2"). A list holding both "25-1" and "25" still
					// requires "1". A null or empty list leaves "", which only a cardType of ""
					// matches.
					if (payChoices != null && payChoices.size() > 0) {
						if (payChoices.contains("25-1")) {
							whichCardRequest = "1";
						} else if (payChoices.contains("25-2")) {
							whichCardRequest = "0";
						} else if (payChoices.contains("25")) {
							whichCardRequest = "2";
						}
					}
					cardType = intent.getStringExtra("cardType");
					// Example: choices ["25-2"] with cardType "1" show the error, while cardType
					// "0" is accepted.
					if (whichCardRequest.equals("2") || whichCardRequest.equals(cardType)) {
						payMethod = intent.hasExtra("payMethod") ? intent.getStringExtra("payMethod") : "";
						bankName = intent.getStringExtra("bankName");
						bankCode = intent.getStringExtra("bankCode");
						cardNo = intent.getStringExtra("cardNo");
						mobile = intent.getStringExtra("mobile");
						bindCard.bankName = intent.getStringExtra("bankName");
						bindCard.cardPhone = intent.getStringExtra("mobile");
						bindCard.bankCardNo = intent.getStringExtra("cardNo");
						bindCard.bankCode = intent.getStringExtra("bankCode");
						bindCard.debitCreditFlag = cardType;
						// Shows the bank name shortened by truncateWithEllipsis with 4, then 尾号
						// and the card's last four digits.
						payInfoText.setText(QmfCommonUtils.truncateWithEllipsis(bankName, 4) + "  " + "尾号" + QmfCommonUtils.getLastFourDigits(cardNo));
						onSmsCodeSent("02");
					}else {
						showPayError();
					}
				} else {
					showPayError();
				}
			}
		}
	}
	
	void showPayError(){

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paydialog_accountorcard_payinfo_layout: {
			// Passes the same bundle so the selection screen sees payChoices; request code 100
			// routes its result back through onActivityResult.
			Intent intent = new Intent(this, ActivitySelectPayMode.class);
			intent.putExtra("data", dataBundle);
			startActivityForResult(intent, 100);
		}
			break;
		case R.id.paydialog_get_verifycode_btn:
			requestVerifyCode();
			break;
		case R.id.btnPayDialogCancel:
			dismissDialog();
			break;
		}
	}
}
