/*
 * Handles the device certification step of login. The user name, password and mobile number arrive
 * as intent extras, and the number is shown in a field that cannot be edited. The user requests an
 * SMS code and then logs in again with it. Requesting a code disables its button and starts a
 * TimerHandler countdown whose events go to DeviceCertCountdownListener; onDestroy stops that
 * timer. The login request carries the user name, the AES-encrypted password, the entered code and
 * an encoded device id. Two text links open mobile registration or the forgot-password flow.
 */
package com.chinaums.qmf3g.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetVerifyCodeAction.GetVerifyCodeRequest;
import com.chinaums.qmf3g.net.action.LoginAction_xiamen.LoginRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.TimerHandler;
import com.chinaums.qmf3g.util.TimerHandler.ORDER;
import com.chinaums.qmf3g.util.crypto.AesUtils;
import com.chinaums.qmf3g.util.DeviceUtils;
import com.chinaums.qmf3g.view.ClearEditText;
import com.chinaums.qmf3g.view.NoDoubleClickButton;
import com.xm.xmsmk.R;

import java.io.UnsupportedEncodingException;

public class ActivityDeviceCertification_xianmen extends BasicActivity implements View.OnClickListener{

	/**
	 * 手机号编辑框
	 */
	private ClearEditText phoneNumberEdit;
	/**
	 * 验证码编辑框
	 */
	private ClearEditText verifyCodeEdit;
	/**
	 * 获取验证码按钮
	 */
	NoDoubleClickButton getVerifyCodeButton;
	/**
	 * 登录按钮
	 */
	private NoDoubleClickButton loginButton;
	/**
	 * 使用手机号注册跳转按钮
	 */
	private TextView registerByMobileText;
	/**
	 * 忘记密码跳转按钮
	 */
	private TextView forgetPwdText;
	/**
	 * 用户输入的验证码
	 */
	private String verifyCode;
	
	/**
	 * 限制获取验证码频率的倒计时
	 */
	TimerHandler countdownTimer;

	/**
	 * 用户输入的手机号
	 */
	private String mobile;
	/**
	 * 用户输入的用户名
	 */
	private String userName;
	/**
	 * 用户输入的密码
	 */
	private String password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_device_certification_xianmen, null);
		enableTitleBar();
		// The extra keys must match the sender's spelling exactly, including "login_usrename"; a
		// missing extra leaves its field null.
		userName = getIntent().getStringExtra("login_usrename");
		password = getIntent().getStringExtra("login_passwd");
		mobile = getIntent().getStringExtra("login_mobile");
		initViews();
	}

	@Override
	protected void onDestroy() {
		// countdownTimer is created in initViews during onCreate, so it exists by now; it is
		// stopped before the activity is destroyed.
		countdownTimer.stop();
		super.onDestroy();
	}

	private void initViews() {
		titleBar.getTv_titleText().setText(R.string.text_device_certification);
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);
		
		phoneNumberEdit = (ClearEditText)findViewById(R.id.edt_phoneNumber);
		verifyCodeEdit = (ClearEditText)findViewById(R.id.edt_verifyCode);
		getVerifyCodeButton = (NoDoubleClickButton)findViewById(R.id.btn_getVerifyCode);
		loginButton = (NoDoubleClickButton)findViewById(R.id.btn_login);
		registerByMobileText = (TextView)findViewById(R.id.btn_registByMobile);
		forgetPwdText = (TextView)findViewById(R.id.tv_forgetPWD);

		getVerifyCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerByMobileText.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
		
		// The number from the intent is shown, and the field is then made uneditable with no clear
		// icon, so checkPhone always reads back this number.
		phoneNumberEdit.setText(mobile);
		phoneNumberEdit.setClearIconVisible(false);
		phoneNumberEdit.setEnabled(false);
		// The timer is created once here and reused for every code request; onClick starts it and
		// onDestroy stops it.
		countdownTimer = new TimerHandler(1000, 60000, ORDER.DESC, 
						new DeviceCertCountdownListener(this));
		
	}
	
	/**
	 * 发送登陆请求
	 */
	private void submitLogin(){
		LoginRequest req = new LoginRequest();
		req.userName = this.userName;
		try {
			// The password's UTF-8 bytes are encrypted with ServerConfig.prodIv and
			// ServerConfig.localKey, then AesUtils.encode turns the bytes into the string the
			// request carries. UTF-8 is always supported in Java, so the catch is not reached in
			// practice.
			byte[] enc = AesUtils.encrypt(password.getBytes("UTF-8"), ServerConfig.prodIv, ServerConfig.localKey);
			req.userPwd = AesUtils.encode(enc);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		req.verifyCode = verifyCode;
		// The device id is sent with the login so the server can tie the certification to this
		// device.
		req.deviceID = DeviceUtils.getEncodedDeviceId(this);
		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(req, tag, new DeviceCertLoginCallback(this, this, tag, false));
	}
	
	/**
	 * 发送获取验证码请求
	 */
	private void requestVerifyCode(){
		GetVerifyCodeRequest req = new GetVerifyCodeRequest();
		// Uses the mobile field, which checkPhone has just refreshed from the displayed number.
		req.mobileNo = mobile;
		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(req, tag, new DeviceCertVerifyCallback(this, this, tag, false));
	}
	
	/**
	 * 校验手机号
	 * @return 校验通过返回true
	 */
	private boolean checkPhone(){
		// Reads the disabled field again, so mobile becomes the displayed number, or "" if the
		// field is empty.
		mobile = TextUtils.isEmpty(phoneNumberEdit.getText()) ? "" : phoneNumberEdit.getText().toString();
		if (!mobile.matches("")) {
			showToast(getString(R.string.register_tip_phone));
			return false;
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_getVerifyCode:
			boolean inputVerify = checkPhone();
			if (inputVerify) {
				// The button is disabled before the request is sent and the countdown starts, so
				// repeated taps cannot send a second request.
				getVerifyCodeButton.setEnabled(false);
				requestVerifyCode();
				countdownTimer.start();
			}
			break;
		case R.id.btn_login:
			// Login only checks that some code was typed; it does not require a code to have been
			// requested on this screen.
			verifyCode = TextUtils.isEmpty(verifyCodeEdit.getText()) ? "" : verifyCodeEdit.getText().toString();
			if (TextUtils.isEmpty(verifyCode)) {
				showToast(getString(R.string.register_tip_verify_code));
				return;
			}
			submitLogin();
			break;
		case R.id.btn_registByMobile:
			// Both links start a new screen on top of this one; this activity is not finished.
			startActivity(new Intent(this,ActivityRegister_xiamen.class));
			break;
		case R.id.tv_forgetPWD:
			startActivity(new Intent(this,ActivityCheckUserName_xiamen.class));
			break;
		}
	}
	
	
	
}
