/*
 * Verifies a mobile number and SMS code, with behavior chosen by the inherited ativity_type. Type
 * 512 sends a register code request and type 513 a reset-password code request, while 514 only
 * changes the image. Text watchers call updateButtons to enable the code and next buttons.
 * Listener and callback objects receive this activity and use its package-visible methods and its
 * mobileNo and authCode fields, which are not assigned in this class. The follow-on steps are
 * logging in by code, verifying the reset code, binding WeChat, saving user info, and opening
 * ActivityInfoVerifying for password setup. Any RESULT_OK from a child screen closes this one with
 * the same result.
 */
package com.chinaums.qmf3g.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.activity.functions.ActivityHelp;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.RegisterAction;
import com.chinaums.qmf3g.net.action.ResetPasswordAction;
import com.chinaums.qmf3g.net.action.ResetPasswordVerifyAuthAction;
import com.chinaums.qmf3g.net.action.WechatBindAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.KeyboardUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 
 * Description 手机号验证
 * 
 */
public class ActivityMobileVerifying extends BasicActivity implements
		View.OnClickListener, TitleBarInitializer {

	/**
	 * A 60-second countdown ticking every 1000 ms; neither value is read in this class itself.
	 */
	int countdownSeconds = 60;
	int countdownInterval = 1 * 1000;

	EditText mobileInput;
	EditText codeInput;
	TextView getCodeButton;
	private Button nextButton;
	boolean codeSent;

	VerifyCodeCountDownTimer countdownTimer;

	String mobileNo;
	String authCode;

	private LinearLayout agreementLayout;
	private ImageView actionImage;
	private TextView agreementView;
	private SharedPreferences userPrefs;
	/**
	 * Holds the ACTIVITY_TRANSMIT_BUNDLE string extra, which nothing in this class reads.
	 */
	String transmitBundle;

	private void initViews() {
		mobileInput = (EditText) findViewById(R.id.edt_mobileNumber);
		codeInput = (EditText) findViewById(R.id.edt_verifyCode);
		getCodeButton = (TextView) findViewById(R.id.tv_getVerifyCode);
		nextButton = (Button) findViewById(R.id.btn_nextStep);
		agreementView = (TextView) findViewById(R.id.tv_agreement);
		actionImage = (ImageView) findViewById(R.id.iv_actionImg);
		agreementLayout = (LinearLayout) findViewById(R.id.ll_agreement);

		// Type 513 also hides the agreement row, and other types keep it visible.
		if (ativity_type == 512) {
			actionImage.setImageResource(R.drawable.img_register_phone);
		} else if (ativity_type == 513) {
			actionImage.setImageResource(R.drawable.img_login_top_phone_certification);
			agreementLayout.setVisibility(View.GONE);
		} else if (ativity_type == 514) {
			actionImage.setImageResource(R.drawable.img_login_top_phone_certification);
		}
		// The keyboard opens on the number field after 100 ms.
		KeyboardUtils.showKeyboardDelayed(this, mobileInput, 100L);
	}

	private void bindListeners() {
		PhoneNumberTextWatcher textWatcher = new PhoneNumberTextWatcher(this);
		mobileInput.addTextChangedListener(textWatcher);

		CodeTextWatcher codeWatcher = new CodeTextWatcher(this);
		codeInput.addTextChangedListener(codeWatcher);

		// The click objects hold this activity and call back into it, for example into sendCode.
		getCodeButton.setOnClickListener(new SendCodeClickListener(this));
		nextButton.setOnClickListener(new NextStepClickListener(this));
		agreementView.setOnClickListener(this);
	}

	private void readIntent() {
		// saveUserInfo writes into these preferences, so readIntent must run before it.
		userPrefs = QmfCommonUtils.getPreferences("key_userInfo");

		transmitBundle = getIntent().getStringExtra(ACTIVITY_TRANSMIT_BUNDLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any child result of RESULT_OK, including the one from goInfoVerifying, passes up and
		// closes this screen.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		// The back icon is routed to BackClickListener instead of the title bar's default
		// handling.
		titleBar.getIv_back().setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_agreement: {
			Intent intent = new Intent(this, ActivityHelp.class);
			intent.putExtra("helpCode", 100);
			startActivity(intent);
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_mobile_verifying, null);
		enableTitleBar();

		// 初始化界面
		initViews();
		// 绑定事件
		bindListeners();
		// 读取Intent参数
		readIntent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		// When opened from ActivityInfoVerifying, the number stored under "forcodemobile" is
		// refilled on each resume. The next button is disabled because no code is refilled.
		if (intent != null && TextUtils.equals(intent.getStringExtra("frompage"), "ActivityInfoVerifying")) {
			String mobileStr = "" + PrefsHelper.getStringPref(this, "forcodemobile");
			mobileInput.setText(mobileStr);
			int textLength = mobileStr.length();
			mobileInput.setSelection(textLength + 2);
			nextButton.setEnabled(false);
		}

	}

	final void goInfoVerifying() {
		// 进入资料验证,并带上手机号码和验证码
		Intent intent = new Intent(this, ActivityInfoVerifying.class);
		// Type 18 makes ActivityInfoVerifying ask for a new password and then call initPassword;
		// the mobile number and code ride along as extras.
		intent.putExtra(ACTIVITY_TRANSMIT_TYPE, 18);
		intent.putExtra("mobileNo", mobileNo);
		intent.putExtra("authCode", authCode);
		startActivityForResult(intent, 16);
	}

	final void goSetPassword() {
		// 进入资料验证
		Intent intent = new Intent(this, ActivityInfoVerifying.class);
		// Type 20 is sent without extras and is not started for a result, so its outcome does not
		// reach onActivityResult.
		intent.putExtra(ACTIVITY_TRANSMIT_TYPE, 20);
		startActivity(intent);
	}

	final void wechatBind() {
		WechatBindAction.WechatBindRequest request = new WechatBindAction.WechatBindRequest();
		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(request, tag, new WechatBindCallback(this, this, tag, false));
	}

	final void sendCode() {
		KeyboardUtils.hideKeyboard(this, mobileInput);

		// Type 512 sends the register code with a toast callback, and 513 sends the reset-password
		// code; any other type sends nothing.
		if (ativity_type == 512) {
			RegisterAction.RegisterSendCodeRequest request = new RegisterAction.RegisterSendCodeRequest();
			request.mobileNo = mobileNo;
			RequestLauncher.doPost(request, getSynchronizedTag(), new ToastRequestCallback(this));

		} else if (ativity_type == 513) {
			ResetPasswordAction.ResetPasswordRequest request = new ResetPasswordAction.ResetPasswordRequest();
			request.mobileNo = mobileNo;
			RequestLauncher.doPost(request, getSynchronizedTag(), new ResetPasswordCallback(this));

		}
	}

	/**
	 * 手机验证码登录
	 */
	protected void loginByMobileCode() {
		RegisterAction.LoginByMobileAuthcodeRequest request = new RegisterAction.LoginByMobileAuthcodeRequest();
		request.mobileNo = mobileNo;
		request.authCode = authCode;

		RequestTag tag = getSynchronizedTag();
		// Sends the stored mobileNo and authCode; the reply goes to LoginByMobileCallback.
		RequestLauncher.doLoading(request, tag, new LoginByMobileCallback(this, this));
	}

	protected void saveUserInfo(String userInfo) {
		SharedPreferences.Editor editor = userPrefs.edit();
		editor.putString("userInfo", userInfo);
		// commit writes to storage synchronously before returning.
		editor.commit();
	}

	protected void verifyResetAuthCode() {
		ResetPasswordVerifyAuthAction.ResetPasswordVerifyAuthCodeRequest request = new ResetPasswordVerifyAuthAction.ResetPasswordVerifyAuthCodeRequest();
		// Only the code is sent, without the mobile number.
		request.authCode = authCode;

		RequestLauncher.doLoading(request, getSynchronizedTag(),
				new MobileVerifySuccessCallback(ActivityMobileVerifying.this, this));
	}

	public void updateButtons() {
		// Next needs both the number and the code to be non-empty.
		if (mobileInput.getText().toString().length() == 0
				|| codeInput.getText().toString().length() == 0) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}

		// The get-code button is enabled only at exactly 13 characters, so 12 or 14 disable it.
		// codeInput is only ever enabled here and stays enabled if the number is later shortened.
		if (mobileInput.getText().toString().length() == 13) {
			getCodeButton.setTextColor(getResources().getColor(R.color.orange));
			getCodeButton.setEnabled(true);
			codeInput.setEnabled(true);
		} else {
			getCodeButton.setTextColor(getResources().getColor(R.color.gray_96));
			getCodeButton.setEnabled(false);
		}
	}

}
