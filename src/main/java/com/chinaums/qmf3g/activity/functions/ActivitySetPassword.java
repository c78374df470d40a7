/*
 * Lets the user set a six-digit transaction password in two secure input fields, using details
 * passed in the launching Intent. Pressing Next runs validateInputs; if both fields pass,
 * requestTimeStamp sends a timestamp request whose result goes to TimestampCallback.
 * submitVerifyToken sends licenseCode, authCode and the values held in accountPin and confirmPin
 * in a token-verification request handled by RegisterVerifyCallback. saveLoginUserInfo copies a
 * login result into the shared UserSession.qmfUser object.
 */
package com.chinaums.qmf3g.activity.functions;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.LoginUserInfo;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.action.RegisterVerifyTokenAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

/**
 * 交易密码设置
 * 
 *
 */
public class ActivitySetPassword extends BasicActivity implements
		View.OnClickListener, TitleBarInitializer {
	PEEditText setPwdEdit, confirmPwdEdit;
	Button nextButton;
	/**
	 * Sent as accountPIN and confirmPIN by submitVerifyToken.
	 */
	String accountPin;
	String confirmPin;
	/** 页面来源标识 */
	private String pageFrom;
	private String licenseCode;
	private String mobile;
	private String merchantId;
	private String merchantUserId;
	private String cardPhoneNum;
	private String cardType;
	private String cardNum;
	private String cardExpire;
	private String bankCode;
	private String userName;
	private String creditCardCvn2;
	private String debitCardPassword;
	private String authCode;
	private String certNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_set_password_copy, this);
		// Extras are read first so that the fields hold their values before any view listener can
		// run.
		readIntentExtras();
		initViews();
	}

	private void initViews() {
		setPwdEdit = (PEEditText) findViewById(R.id.ppplugin_setpwd_edit);
		confirmPwdEdit = (PEEditText) findViewById(R.id.ppplugin_confirmpwd_edit);
		nextButton = (Button) findViewById(R.id.ppplugin_setpwd_btn_next);
		nextButton.setOnClickListener(this);

		// Both fields are set up for secure input before the text watcher and touch listeners are
		// attached.
		applyInputRules();

		setPwdEdit.addTextChangedListener(pwdWatcher);
		confirmPwdEdit.addTextChangedListener(pwdWatcher);

		setPwdEdit.setOnTouchListener(new FocusFirstFieldListener(this));
		confirmPwdEdit.setOnTouchListener(new FocusSecondFieldListener(this));
	}

	/**
	 * 读取intent中包含的数据
	 */
	private void readIntentExtras() {
		// A missing extra becomes "" except pageFrom, which defaults to "bindCard"; an extra that
		// is present but null stays null.
		this.pageFrom = getIntent().hasExtra("pageFrom") ? getIntent()
				.getStringExtra("pageFrom") : "bindCard";
		this.licenseCode = getIntent().hasExtra("licenseCode") ? getIntent()
				.getStringExtra("licenseCode") : "";
		this.mobile = getIntent().hasExtra("mobile") ? getIntent()
				.getStringExtra("mobile") : "";
		this.merchantId = getIntent().hasExtra("merchantId") ? getIntent()
				.getStringExtra("merchantId") : "";
		this.merchantUserId = getIntent().hasExtra("merchantUserId") ? getIntent()
				.getStringExtra("merchantUserId") : "";
		this.cardPhoneNum = getIntent().hasExtra("cardPhoneNum") ? getIntent()
				.getStringExtra("cardPhoneNum") : "";
		this.cardType = getIntent().hasExtra("cardType") ? getIntent()
				.getStringExtra("cardType") : "";
		this.cardNum = getIntent().hasExtra("cardNum") ? getIntent()
				.getStringExtra("cardNum") : "";
		this.bankCode = getIntent().hasExtra("bankCode") ? getIntent()
				.getStringExtra("bankCode") : "";
		this.userName = getIntent().hasExtra("userName") ? getIntent()
				.getStringExtra("userName") : "";
		this.creditCardCvn2 = getIntent().hasExtra("creditCardCvn2") ? getIntent()
				.getStringExtra("creditCardCvn2") : "";
		this.debitCardPassword = getIntent().hasExtra("debitCardPassword") ? getIntent()
				.getStringExtra("debitCardPassword") : "";
		this.authCode = getIntent().hasExtra("authCode") ? getIntent()
				.getStringExtra("authCode") : "";
		this.certNo = getIntent().hasExtra("certNo") ? getIntent()
				.getStringExtra("certNo") : "";
		this.cardExpire = getIntent().hasExtra("cardExpire") ? getIntent()
				.getStringExtra("cardExpire") : "";
	}

	/**
	 * One watcher instance is shared by both fields. It is created as a field initializer, so it
	 * already exists when initViews attaches it.
	 */
	TextWatcher pwdWatcher = new PasswordTextWatcher(this);

	/**
	 * Checks the first field, then the confirmation field. Each must hold exactly 6 characters
	 * after trimming. Only the first failure is shown as a toast, and the method returns false.
	 */
	private boolean validateInputs() {
		// 判断密码输入是否为空
		String pwd = setPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
			showToast(R.string.ppplugin_set_pwd_hint);
			return false;
		}

		// 判断确认密码输入是否为空
		String pwdConfirm = confirmPwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(pwdConfirm)) {
			showToast(R.string.ppplugin_confirm_pwd_empty_prompt);
			return false;
		} else if (pwdConfirm.length() != 6) {
			showToast(R.string.ppplugin_confirm_pwd_length_prompt);
			return false;
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ppplugin_setpwd_btn_next:
			if (validateInputs()) {
				requestTimeStamp();
			}
			break;
		}
	}

	// 提交校验token请求
	final void submitVerifyToken() {

		RegisterVerifyTokenAction.RegisterVerifyTokenRequest req = new RegisterVerifyTokenAction.RegisterVerifyTokenRequest();
		req.licenseCode = licenseCode;
		req.authCode = authCode;
		req.accountPIN = accountPin;
		req.confirmPIN = confirmPin;

		// The same tag goes to both the launcher and the callback so that the response can be
		// matched to this request.
		RequestTag tag = getSynchronizedTag();


		RequestLauncher.doLoading(req, tag,
				new RegisterVerifyCallback(this, this,
						tag, false));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The secure fields are released only after the base class has run its onDestroy.
		PasswordInputHelper.releaseInput(setPwdEdit);
		PasswordInputHelper.releaseInput(confirmPwdEdit);
	}

	protected void applyInputRules() {
		// Both fields get the same settings and key; only the id string differs, made from the
		// class's simple name plus a per-field suffix.
		PasswordInputHelper.setupSecureInput(true,
				ActivitySetPassword.class.getSimpleName()+"setpassword", setPwdEdit, ServerConfig.prodKey,
				7, true);

		PasswordInputHelper.setupSecureInput(true,
				ActivitySetPassword.class.getSimpleName()+"confirmpassword", confirmPwdEdit, ServerConfig.prodKey,
				7, true);

	}

	/**
	 * Overwrites the listed fields of the shared static UserSession.qmfUser with the values from
	 * info; info must not be null.
	 */
	public void saveLoginUserInfo(LoginUserInfo info) {
		UserSession.qmfUser.accountNo = info.accountNo;
		UserSession.qmfUser.certNo = info.certNo;
		
		UserSession.qmfUser.usrsysid = info.usrsysid;
		UserSession.qmfUser.userStat = info.userStat;
		UserSession.qmfUser.nickname = info.nickname;
		UserSession.qmfUser.accountStat = info.accountStat;
		UserSession.qmfUser.identityValidStat = info.identityValidStat;

		UserSession.qmfUser.userType = info.userType;
		UserSession.qmfUser.certType = info.certType;
		UserSession.qmfUser.email = info.email;
		UserSession.qmfUser.realName = info.realName;
		UserSession.qmfUser.zip = info.zip;
	}

	/**
	 * 发起时间戳请求
	 */
	public void requestTimeStamp() {
		GetTimeStampAction.GetTimeStampRequest req = new GetTimeStampAction.GetTimeStampRequest();
		// Takes the account number from the session user; pVer is a fixed "1.0".
		req.accountNo = UserSession.qmfUser.accountNo;
		req.pVer = "1.0";
		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(req, tag, new TimestampCallback(this, this,
				tag, false));
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		float density = DensityUtil.getDensity(getApplicationContext());
		// 左箭头返回
		ImageView backview = titleBar.getIv_back();
		backview.setImageResource(R.drawable.icon_back_arrows_orange);

		// 中间标题文本
		TextView titleTextView = titleBar.getTv_titleText();
		titleTextView.setText(getResources().getString(R.string.set_pay_password));
		titleTextView.setTextColor(Color.BLACK);

		// separator
		View separator = titleBar.getV_separator();
		// Same rounding as in the other title bars: 3 dp rounded to the nearest pixel.
		separator.getLayoutParams().height = (int) (density * 3 + 0.5);
		separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}
	
}
