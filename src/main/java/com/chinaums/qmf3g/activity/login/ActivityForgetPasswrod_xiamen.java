/*
 * Resets a forgotten password. The target number comes from an intent extra, or from the session
 * user when that extra is empty, and is shown masked. Requesting an SMS code disables its button
 * and starts a TimerHandler countdown; onDestroy stops it. Three RxTextView subscriptions pass
 * text changes from the code field and both password fields to separate watcher classes.
 * updateCompleteButton enables the complete button only while smsCode, password and
 * confirmPassword are all non-empty. On completion, validateInputs re-reads the fields and checks
 * them in a fixed order, then resetPassword sends the user name, the AES-encrypted new password,
 * the code and an encoded device id.
 */
package com.chinaums.qmf3g.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.RegistertVerifyCodeAction.RegistertVerifyCodeRequest;
import com.chinaums.qmf3g.net.action.ResetPassWordAction_xiamen.ResetPassWordRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.TimerHandler;
import com.chinaums.qmf3g.util.TimerHandler.ORDER;
import com.chinaums.qmf3g.util.crypto.AesUtils;
import com.chinaums.qmf3g.util.DeviceUtils;
import com.chinaums.qmf3g.view.ClearEditText;
import com.chinaums.qmf3g.view.NoDoubleClickButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.xm.xmsmk.R;

import java.io.UnsupportedEncodingException;

import rx.android.schedulers.AndroidSchedulers;

public class ActivityForgetPasswrod_xiamen extends BasicActivity implements View.OnClickListener{

	/**
	 * 验证码编辑框
	 */
	private ClearEditText verifyCodeEdit;
	/**
	 * 获取验证码按钮
	 */
	NoDoubleClickButton getVerifyCodeButton;
	/**
	 * 新密码输入框
	 */
	ClearEditText passwordEdit;
	/**
	 * 确认密码输入框
	 */
	ClearEditText confirmPasswordEdit;
	/**
	 * 显示密码按钮
	 */
	private Button showPasswordButton;
	/**
	 * 完成按钮
	 */
	private NoDoubleClickButton completeButton;
	/**
	 * 接收验证码的手机号
	 */
	private TextView phoneNumberText;
	
	/**
	 * 输入的短信验证码
	 */
	String smsCode;
	/**
	 * 输入的密码
	 */
	String password;
	/**
	 * 再次输入的密码
	 */
	String confirmPassword;
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 用户名
	 */
	private String userName;
	
	/**
	 * 限制获取验证码频率的倒计时
	 */
	TimerHandler countdownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_forget_passwrod, null);
		
		mobile = getIntent().getStringExtra("forget_password_mobile");
		userName = getIntent().getStringExtra("forget_password_username");
		// When the extra is missing or empty, UserSession.qmfUser must be non-null here, because
		// its mobile is read directly.
		mobile = TextUtils.isEmpty(mobile) ? UserSession.qmfUser.mobile : mobile;
		enableTitleBar();
		initViews();
	}

	@Override
	protected void onDestroy() {
		countdownTimer.stop();
		super.onDestroy();
	}

	private void initViews() {
		titleBar.getTv_titleText().setText(getString(R.string.text_forget_password));
		titleBar.getIv_back().setImageResource(R.drawable.icon_back);
		
		phoneNumberText = (TextView)findViewById(R.id.tv_phoneNumber);
		verifyCodeEdit = (ClearEditText)findViewById(R.id.edt_verifyCode);
		getVerifyCodeButton = (NoDoubleClickButton)findViewById(R.id.btn_getVerifyCode);
		passwordEdit = (ClearEditText)findViewById(R.id.edt_passwd);
		confirmPasswordEdit = (ClearEditText)findViewById(R.id.edt_passwdConfrim);
		showPasswordButton = (Button)findViewById(R.id.btn_showPassword);
		completeButton = (NoDoubleClickButton) findViewById(R.id.btn_complete);
		
		getVerifyCodeButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		
		// maskPhone hides part of the number, so the full number is never displayed on this
		// screen.
		phoneNumberText.setText(getString(R.string.text_received_phone)+QmfCommonUtils.maskPhone(mobile));
		// A touch listener is used instead of a click listener, so ForgetPasswordTouchListener
		// receives raw touch events such as press and release.
		showPasswordButton.setOnTouchListener(new ForgetPasswordTouchListener(this));
		countdownTimer = new TimerHandler(1000, 60000, ORDER.DESC, 
				new ForgetPasswordCountdownListener(this));
		observeInputs();
	}
	
	/**
	 * 监听输入变化
	 */
	private void observeInputs(){
		// Each subscription delivers on the main thread, which lets its watcher update views and
		// fields directly.
		RxTextView.textChangeEvents(verifyCodeEdit).observeOn(AndroidSchedulers.mainThread()).subscribe(new ForgetPasswordFieldWatcher(this));
		RxTextView.textChangeEvents(passwordEdit).observeOn(AndroidSchedulers.mainThread()).subscribe(new ForgetPasswordInputWatcher(this));
		RxTextView.textChangeEvents(confirmPasswordEdit).observeOn(AndroidSchedulers.mainThread()).subscribe(new ForgetPasswordConfirmWatcher(this));
	}

	/**
	 * 校验按钮可用状态
	 */
	final void updateCompleteButton(){
		// Tests the fields, not the views. confirmPassword is never assigned by this class's own
		// methods, so its value comes from code elsewhere in the package.
		if(TextUtils.isEmpty(smsCode)||TextUtils.isEmpty(password)||TextUtils.isEmpty(confirmPassword)){
			completeButton.setEnabled(false);
		}else{
			completeButton.setEnabled(true);
		}
	}
	
	/**
	 * 校验手机号码是否合法
	 * @return 检验通过了返回true
	 */
	private boolean checkPhone(){
		// A null or empty number is rejected first, which also keeps the matches call below from
		// ever receiving null.
		if(TextUtils.isEmpty(mobile)){
			showToast(getString(R.string.register_tip_phone));
			return false;
		}
		if(!mobile.matches("")){
			showToast(getString(R.string.register_tip_phone));
			return false;
		}
		return true;
	}
	
	/**
	 * 校验各输入是否合法
	 * @return 如果所有的输入都合法则返回true
	 */
	private boolean validateInputs(){
		// password and smsCode are refreshed from the views at submit time, so the request uses
		// exactly the text that was validated.
		password = TextUtils.isEmpty(passwordEdit.getText()) ? "" : passwordEdit.getText().toString();
		smsCode = TextUtils.isEmpty(verifyCodeEdit.getText()) ? "" : verifyCodeEdit.getText().toString();
		if(!checkPhone()){
			return false;
		}
		if(TextUtils.isEmpty(smsCode)){
			showToast(getString(R.string.register_tip_verify_code));
			return false;
		}
		// The checks run in this order: phone, code, length, password rule, then confirmation.
		// Only the first failure shows a toast; for example, "abc12" (5 characters) stops here.
		if (password.length()<6) {
			showToast(getString(R.string.register_tip_passwd_short));
			return false;
		}
		
		if(!QmfCommonUtils.isValidPassword(password)) {
			showToast(getString(R.string.login_tip_passwd_rule));
			return false;
		}
		// Compares the two editors' current contents rather than the confirmPassword field;
		// TextUtils.equals compares character content.
		if (!TextUtils.equals(passwordEdit.getText(), confirmPasswordEdit.getText())) {
			showToast(getString(R.string.register_tip_passvord));
			return false;
		}
		return true;
	}
	
	/**
	 * 发送重置密码请求
	 */
	private void resetPassword(){
		ResetPassWordRequest req = new ResetPassWordRequest();
		req.userName = this.userName;
		try {
			// Uses the same encryption as the login screen: the UTF-8 bytes are encrypted with
			// prodIv and localKey, then encoded to a string. The catch is not reached, because
			// UTF-8 is always supported.
			byte[] enc = AesUtils.encrypt(password.getBytes("UTF-8"),ServerConfig.prodIv,ServerConfig.localKey);
			req.userNewPwd = AesUtils.encode(enc);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		req.smsCode = this.smsCode;
		req.deviceID = DeviceUtils.getEncodedDeviceId(this);
		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(req, tag, new ForgetPasswordResetCallback(this, this,tag,false));
	}
	
	/**
	 * 发送获取短信验证码请求
	 */
	private void requestVerifyCode(){
		RegistertVerifyCodeRequest req = new RegistertVerifyCodeRequest();
		// The recipient is identified by an attribute name/value pair together with the user name.
		req.attributeName = "mobile";
		req.attributeValue = mobile;
		req.userName = userName;
		req.smsType = "1";
		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(req, tag, new ForgetPasswordVerifyCallback(this, this,tag,false));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getVerifyCode:
			if(checkPhone()){
				requestVerifyCode();
				getVerifyCodeButton.setEnabled(false);
				countdownTimer.start();
			}
			break;
		case R.id.btn_complete:
			// The reset request is sent only after every check in validateInputs passes.
			if(validateInputs()){
				resetPassword();
		}
			break;
		default:
			break;
		}
	}
}
