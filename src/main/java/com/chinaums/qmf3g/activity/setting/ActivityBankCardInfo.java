/*
 * Collects bank card details and passes them to ActivitySecurityVerify with the secret field
 * encrypted: name, ID number and card number, expiry and CVN2 for credit cards or a PIN for debit
 * cards, and a mobile number. The card kind comes from UserSession.qmfUser.dcType and decides
 * which fields show, how the secure input is set up and which checks apply. A shared TextWatcher
 * keeps the confirm button enabled only while the required fields hold text. Pressing confirm runs
 * checkInput, then getTimeStamp fetches a server timestamp that is used to produce the ciphertext,
 * and skipToNextActivity packs every value into the intent.
 */
package com.chinaums.qmf3g.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.util.crypto.AesUtils;
import com.chinaums.qmf3g.activity.functions.secondpay.util.ByteStringEncoder;
import com.chinaums.qmf3g.activity.functions.secondpay.util.CustomDatePicker;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampRequest;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

import java.io.UnsupportedEncodingException;

public class ActivityBankCardInfo extends BasicActivity implements OnClickListener, TitleBarInitializer {
	/**
	 * mCardNo is set by checkInput, while mDebitCardPassword and mCreditCardCvn2 are set only in
	 * getTimeStamp's success callback, so both are null before a confirmed request.
	 */
	String mCardNo;//银行卡号
	String mDebitCardPassword;
	/**
	 * Set only when the picker's OK button is pressed and null until then, which checkInput
	 * rejects for any card that is not debit.
	 */
	String mSelectDate;//信用卡的有效日期 YYMM
	String mCreditCardCvn2;
	
	private TextView tv_hintInputCardInfo;
	private EditText edt_userName;
	EditText edt_idcardNo;
	
	private String mUserName;
	private String mIDNum;
	
	EditText edt_bankCardNo;
	EditText edt_effectiveDate;
	PEEditText edt_cvn2No;
	EditText edt_mobile;
	private TextView tv_cvn2No;
	View btn_confirm;

	private String mPhoneNum;

	/**
	 * The same watcher is attached to several fields so that any edit re-evaluates the button; it
	 * reads every field directly rather than the Editable it is given.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The name is not checked here; checkInput reports an empty name when confirm is
			// pressed.
			if (!TextUtils.isEmpty(edt_mobile.getText().toString().trim()) &&
				!TextUtils.isEmpty(edt_idcardNo.getText().toString().trim()) &&
				!TextUtils.isEmpty(edt_bankCardNo.getText().toString().trim())) {
				String dcType = UserSession.qmfUser.dcType;
				// Credit cards ("1") also need CVN2 and expiry text, and debit cards ("0") need
				// the PIN field; any other dcType enables the button once the three base fields
				// hold text.
				if ("1".equals(dcType)) {
					if (TextUtils.isEmpty(edt_cvn2No.getText().toString().trim()) ||
						TextUtils.isEmpty(edt_effectiveDate.getText().toString().trim())) {
						btn_confirm.setEnabled(false);
						return;
					}
				} else if ("0".equals(dcType) && TextUtils.isEmpty(edt_cvn2No.getText().toString().trim())) {
					btn_confirm.setEnabled(false);
					return;
				}
				btn_confirm.setEnabled(true);
			} else {
				btn_confirm.setEnabled(false);
			}
		}
	};
	
	private boolean checkInput() {
		mUserName = edt_userName.getText().toString().trim();
		if (TextUtils.isEmpty(mUserName)) {
			showToast("请输入您的姓名");
			return false;
		}
		
		mIDNum = edt_idcardNo.getText().toString().trim();
		if (TextUtils.isEmpty(mIDNum)) {
			showToast("请输入您的身份证号");
			return false;
		}
		// validateIdCard returns an empty string for a valid number, so any returned text counts
		// as a failure.
		String result = QmfCommonUtils.validateIdCard(mIDNum);
		if (result.length() != 0) {
			showToast("身份证号码不正确，请重新输入");
			return false;
		}
		
		mCardNo = edt_bankCardNo.getText().toString().trim();
		if (TextUtils.isEmpty(mCardNo)) {
			showToast(R.string.mycard_add_cardnum_input_prompt);
			return false;
		} else if (mCardNo.length() < 14 || mCardNo.length() > 19) {
			showToast("银行卡号不正确，请重新输入");// 14-19位
			return false;
		}
		
		// Any dcType other than "0" is validated as a credit card, which needs an expiry and a
		// 3-character CVN2; debit needs a 6-character PIN.
		if (UserSession.qmfUser.dcType.equals("0")) {
			String trim = edt_cvn2No.getText().toString().trim();
			if (TextUtils.isEmpty(trim)) {
				showToast(R.string.mycard_input_cardinfo_cardpwd_hint);
				return false;
			} else if (trim.length() != 6) {
				showToast(R.string.mycard_input_cardinfo_cardpwd_error_prompt);
				return false;
			}
		} else {
			if (TextUtils.isEmpty(mSelectDate)) {
				showToast("请输入信用卡有效日期");
				return false;
			} else if (TextUtils.isEmpty(edt_cvn2No.getText().toString().trim())){
				showToast("请输入信用卡CVN2");
				return false;
			} else if (edt_cvn2No.getText().toString().trim().length() != 3){
				showToast("信用卡CVN2长度不是3位，请重新输入");
				return false;
			}
		}
		
		// 手机号
		mPhoneNum = edt_mobile.getText().toString().trim();
		// Both phone failures fall through to return false; only a valid number returns true, and
		// only after all the earlier checks have passed.
		if (TextUtils.isEmpty(mPhoneNum)) {
			showToast(R.string.mycard_input_cardinfo_phonenum_hint);
		} else if (!QmfCommonUtils.isValidPhoneNumber(mPhoneNum)) {
			showToast("请输入有效的手机号");
		} else {
			return true;
		}
		return false;
	}

	private void initView() {
		tv_hintInputCardInfo = (TextView) findViewById(R.id.tv_hintInputCardInfo);
		tv_cvn2No = (TextView) findViewById(R.id.tv_cvn2No);
		edt_userName = (EditText) findViewById(R.id.edt_userName);
		edt_idcardNo = (EditText) findViewById(R.id.edt_idcardNo);
		edt_bankCardNo = (EditText) findViewById(R.id.edt_bankCardNo);
		edt_effectiveDate = (EditText) findViewById(R.id.edt_effectiveDate);
		edt_cvn2No = (PEEditText) findViewById(R.id.edt_cvn2No);
		edt_mobile = (EditText) findViewById(R.id.edt_mobile);
		
		btn_confirm = findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		edt_effectiveDate.setOnClickListener(this);
		
		findViewById(R.id.tv_otherWays).setOnClickListener(this);
		
		edt_idcardNo.addTextChangedListener(textWatcher);
		edt_bankCardNo.addTextChangedListener(textWatcher);
		edt_cvn2No.addTextChangedListener(textWatcher);
		edt_mobile.addTextChangedListener(textWatcher);
		
		final QmfUserInfoBean user = UserSession.qmfUser;
		
		tv_hintInputCardInfo.setText("请填写您尾号为" + QmfCommonUtils.getLastFourDigits(user.cardNo) + "的银行卡信息");
		
		// A known real name is filled in and locked; the watcher is attached to the name field
		// only when it stays editable.
		if(TextUtils.isEmpty(user.realName)) {
			edt_userName.addTextChangedListener(textWatcher);
		} else {
			edt_userName.setText(user.realName);
			edt_userName.setEnabled(false);
		}
		
		// 设置键盘
		if ("0".equals(user.dcType)) {
			// Debit cards hide the expiry row and reuse the CVN2 field, relabelled, for the card
			// PIN; the secure input is released in onDestroy.
			findViewById(R.id.v_effectiveDateDivider).setVisibility(View.GONE);
			findViewById(R.id.ll_effectiveDate).setVisibility(View.GONE);
			tv_cvn2No.setText("银行卡密码");
			edt_cvn2No.setHint("银行卡密码");
			
			PasswordInputHelper.setupSecureInput(true, ActivityBankCardInfo.class.getSimpleName() + "password", edt_cvn2No, ServerConfig.prodSecret, 9, false);
		} else if ("1".equals(user.dcType)) {
			// The expiry field is watched only for credit cards, the only case in which the button
			// needs it.
			edt_effectiveDate.addTextChangedListener(textWatcher);
			PasswordInputHelper.setupSecureInput(false, ActivityBankCardInfo.class.getSimpleName() + "cvn2", edt_cvn2No, ServerConfig.prodSecret, 7, false);
		}
		
	}
	
	private void showTimePicker() {
		final CustomDatePicker picker = new CustomDatePicker(this);
		picker.setShowTime(false);
		new AlertDialog.Builder(this)
			.setTitle("选择有效期")
			.setView(picker)
			.setCancelable(true)
			.setPositiveButton(getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Picker months are 0-based, hence the +1; a single digit gets a
							// leading zero, so index 2 becomes "03".
							String year = "" + picker.getYear();
							String month = "" + (picker.getMonth()+1);
							if (month.length()<2) {
								month = "0" + month;
							}
							// Keeps the last two digits of the year followed by the month, so a
							// year ending in 31 with "03" gives "3103", while the field shows "03
							// / " plus the full year.
							mSelectDate = year.substring(year.length() - 2, year.length()) + month;
							edt_effectiveDate.setText(month + " / " + picker.getYear());
							dialog.dismiss();
						}
					}).setNegativeButton(getResources().getString(R.string.cancel), null).show();
	}
	
	public void getTimeStamp() {
		RequestTag tag = this.getSynchronizedTag();
		// The response is parsed only in onSuccess, and the timestamp is fed to getCiphertext, so
		// the ciphertext depends on the server's time.
		RequestLauncher.doLoading(new GetTimeStampRequest(), getSynchronizedTag(), new DefaultRequestDialog(this, tag, false) {
			@Override
			public void onSuccess(BaseResponse response) {
				GetTimeStampResponse rsp = response.fromJsonString(GetTimeStampResponse.class);
				if (!rsp.hasError()) {
					String timeStamp = String.valueOf(rsp.unixTimestampInMilliseconds);
					if (!TextUtils.isEmpty(timeStamp)) {
						
						String dcType = UserSession.qmfUser.dcType;
						
						// Values "1" or "c" (any case) produce the CVN2 ciphertext; "0" or "d"
						// first set the card number, with spaces removed, as the encryption factor
						// and then produce the PIN ciphertext.
						if (dcType.equals("1") || UserSession.qmfUser.dcType.equalsIgnoreCase("c")) {// 信用卡
							mCreditCardCvn2 = edt_cvn2No.getCiphertext(timeStamp);
						} else if ("0".equals(dcType) || dcType.equalsIgnoreCase("d")) {// 借记卡,动态密钥
							edt_cvn2No.setEncryptFactor(mCardNo.replace(" ", ""));
							mDebitCardPassword = edt_cvn2No.getCiphertext(timeStamp);
						}
						// Called for every dcType, even when neither branch above ran.
						skipToNextActivity(dcType);
					}
				} else {
					String errInfo = rsp.errInfo;
					// An error without text is dropped and no toast is shown.
					if (!TextUtils.isEmpty(errInfo))
						ActivityBankCardInfo.this.showToast(errInfo);
				}
			}
		});
	}
	
	protected void skipToNextActivity(String dcType) {
		Intent intent = new Intent(this, ActivitySecurityVerify.class);
		intent.putExtra("pageFrom", ActivityBankCardInfo.class.getSimpleName());
		
		intent.putExtra("cardNo", mCardNo);// 卡号
		intent.putExtra("certType", "01");// 证件类型
		intent.putExtra("certNo", mIDNum);// 证件号
		intent.putExtra("userName", mUserName);// 用户名
		
		// Only exactly "1" takes the credit branch here; every other value, including "c", sends
		// mDebitCardPassword as bankCardPIN.
		if (dcType.equals("1")) {// 信用卡
			intent.putExtra("cardCvn2", mCreditCardCvn2);
			String cvn2 = "";
			try {
				// The YYMM expiry is AES-encrypted with the two ServerConfig values and then
				// hex-encoded; every Java platform must support UTF-8, so the catch would leave
				// cvn2 empty only if that charset were missing.
				cvn2 = ByteStringEncoder.toHex(AesUtils.encrypt(mSelectDate.getBytes("UTF-8"),
						ServerConfig.prodSecret,
						ServerConfig.localKey));
			} catch (UnsupportedEncodingException e) {}
			intent.putExtra("cardExpire", cvn2);// 信用卡有效期
			intent.putExtra("cardType", "1");
		} else {// 借记卡、他行卡
			intent.putExtra("bankCardPIN", mDebitCardPassword);
			intent.putExtra("cardType", "0");
		}
		intent.putExtra("mobile", mPhoneNum);
		startActivity(intent);
	}
	
	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		TextView tv_backText = titleBar.getTv_backText();
		tv_backText.setTextColor(Color.BLACK);
		tv_backText.setText("银行卡信息");
		
		View view = titleBar.getV_separator();
		// Same rounding as elsewhere: density × 3 dp + 0.5, truncated to whole pixels.
		view.getLayoutParams().height = (int) (getDensity()*3 + 0.5);
		view.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_bankcard_info, this);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Releases the secure input before the base class tears the activity down.
		PasswordInputHelper.releaseInput(edt_cvn2No);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edt_effectiveDate:
			showTimePicker();
			break;
		case R.id.btn_confirm:
			// A failed check has already shown its own toast, so no request is sent.
			if (checkInput())
				getTimeStamp();
			break;
		case R.id.tv_otherWays:
			// Leaves this form the same way the back button does.
			onBackPressed();
			break;
		}
	}
}
