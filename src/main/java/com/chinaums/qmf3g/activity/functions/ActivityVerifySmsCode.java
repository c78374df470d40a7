/*
 * Screen where the user types the SMS code sent to the card's phone number to complete card
 * binding. onCreate either finishes at once when isFinishCurPage is set, or binds views, reads the
 * card details from the intent and requests a code. The next button requires a six-character code.
 * It then sends a bind-card request if the account is usable and identity-verified, and otherwise
 * a card verification token request. Every network call goes through RequestLauncher with its own
 * callback. Package-visible helpers start the resend countdown, copy login data into UserSession
 * and request a registration token.
 */
package com.chinaums.qmf3g.activity.functions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.secondpay.util.TimerButton;
import com.chinaums.qmf3g.analytics.Analytics;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.LoginUserInfo;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.BindCardAction.BindCardRequest;
import com.chinaums.qmf3g.net.action.CardVerifyTokenAction.CardVerifyTokenRequest;
import com.chinaums.qmf3g.net.action.GetIdVerifySmsCodeAction;
import com.chinaums.qmf3g.net.action.RegisterVerifyTokenAction.RegisterVerifyTokenRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

public class ActivityVerifySmsCode extends BasicActivity implements View.OnClickListener, TitleBarInitializer{

	/**
	 * When a child started with this code returns RESULT_OK, onActivityResult passes RESULT_OK up
	 * and closes this screen too.
	 */
	public static int REQUEST_CODE = 100;
	
	EditText verifyCodeInput;
	TimerButton getCodeAgainButton;
	TextView btnNext;
	
	private TextView promptText;//验证码提示
	private String statusCode;//状态码
	String mobile;//手机号
	String merchantId;
	String merchantUserId;
	String cardPhoneNum;//银行手机号码
	String cardType;//卡种
	String cardNum;//卡号
	String bankName;//卡片所属银行或机构名称
	String bankCode;//银行代码
	String userName;//姓名
	String creditCardCvn2;//信用卡cvn
	String debitCardPassword;//借记卡密码
	String certNo;//证件号码
	String cardExpire;//信用卡年月
	
	String authCode;//获取授权码
	String pageFrom;//上个页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_verify_sms_code,this);
        
        // When true, the screen closes right after setting the layout, with no views bound and no
        // SMS requested.
        boolean isFinishCurPage = getIntent().getBooleanExtra("isFinishCurPage", false);
		if(isFinishCurPage) {
			finish();
		} else {	
			// Order matters: readIntentExtras writes to promptText, which bindViews looks up, and
			// requestSmsCode sends to the cardPhoneNum that readIntentExtras reads.
			bindViews();
			readIntentExtras();
			requestSmsCode();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_CODE) {
			
			// Any other request code or result leaves this screen open.
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	private void bindViews() {
		verifyCodeInput = (EditText)findViewById(R.id.ppplugin_input_verifycode);
		getCodeAgainButton = (TimerButton)findViewById(R.id.ppplugin_get_verifycode_again_btn);
		promptText=(TextView)findViewById(R.id.ppplugin_input_verifycode_prompt);
		btnNext = (TextView)findViewById(R.id.ppplugin_input_verifycode_btn_next);
		
		btnNext.setOnClickListener(this);
		getCodeAgainButton.setOnClickListener(this);
		
		verifyCodeInput.addTextChangedListener(new SmsCodeWatcher(this));
	}

	private void readIntentExtras(){
		// Each missing extra becomes "" (pageFrom becomes "bindCard"), so later calls such as
		// cardType.equals work on an empty value rather than null.
		pageFrom = getIntent().hasExtra("pageFrom")?getIntent().getStringExtra("pageFrom"):"bindCard";
		statusCode=getIntent().hasExtra("statusCode")?getIntent().getStringExtra("statusCode"):"";
//		手机号
		mobile=getIntent().hasExtra("mobile")?getIntent().getStringExtra("mobile"):"";
		merchantId=getIntent().hasExtra("merchantId")?getIntent().getStringExtra("merchantId"):"";
		merchantUserId=getIntent().hasExtra("merchantUserId")?getIntent().getStringExtra("merchantUserId"):"";
//		银行手机号码--验证码需要发送到此手机号
		cardPhoneNum=getIntent().hasExtra("cardPhoneNum")?getIntent().getStringExtra("cardPhoneNum"):"";
//		卡种
		cardType=getIntent().hasExtra("cardType")?getIntent().getStringExtra("cardType"):"";
//		卡片号码
		cardNum=getIntent().hasExtra("cardNum")?getIntent().getStringExtra("cardNum"):"";
//		卡片所属银行或机构名称
		bankName =getIntent().hasExtra("bankName")?getIntent().getStringExtra("bankName"):"";
//		银行代码
		bankCode=getIntent().hasExtra("bankCode")?getIntent().getStringExtra("bankCode"):"";
//		姓名
		userName=getIntent().hasExtra("userName")?getIntent().getStringExtra("userName"):"";
//		cvn
		creditCardCvn2=getIntent().hasExtra("creditCardCvn2")?getIntent().getStringExtra("creditCardCvn2"):"";
//		借记卡密码
		debitCardPassword=getIntent().hasExtra("debitCardPassword")?getIntent().getStringExtra("debitCardPassword"):"";
//		证件号码
		certNo=getIntent().hasExtra("certNo")?getIntent().getStringExtra("certNo"):"";
//		信用卡有效期
		cardExpire=getIntent().hasExtra("cardExpire")?getIntent().getStringExtra("cardExpire"):"";
//		验证码提示
		if(!TextUtils.isEmpty(cardPhoneNum)){
			// Without a card phone number, the prompt keeps the visibility set by the layout.
			promptText.setVisibility(View.VISIBLE);
			// Shows the masked number between the two prompt string resources.
			promptText.setText(getResources().getString(R.string.ppplugin_smsphone_prompt_left)+QmfCommonUtils.maskPhone(cardPhoneNum)+getResources().getString(R.string.ppplugin_smsphone_prompt_right));
		}
	}
	/**
	 * 启动获取短信验证码控件的倒计时
	 */
	final void startCountdown() {
		
		getCodeAgainButton.beginCountdown(this, -1, verifyCodeInput, null);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//前往下一步
			case R.id.ppplugin_input_verifycode_btn_next:
				//获取授权码
				authCode = verifyCodeInput.getText().toString().trim().replace(" ", "");
				if (TextUtils.isEmpty(authCode)) {
					showToast(R.string.ppplugin_verifycode_empty_prompt);
					return;
				}
				//判断验证码
				Analytics.onEvent(this, "202030");
				// The analytics event above fires for every non-empty code, before this length
				// check. Only exactly six characters pass, so "12345" or "1234567" shows the
				// length error and sends nothing.
				if (!TextUtils.isEmpty(authCode) && authCode.length()==6) {
					//判断参与调用接口，如果实名未认证，需调用token接口
					if(QmfCommonUtils.isAccountUsable()&&QmfCommonUtils.isIdentityVerified()){//已实名
						// Reached only when the account is both usable and identity-verified;
						// otherwise the card goes through the token request.
						requestBindCard();
					}else{//未实名
						requestCardVerifyToken();
					}
					
				}  else {
					showToast(R.string.ppplugin_smsverify_length_error);
					return;
				}
				break;
			//重新获取验证码
			case R.id.ppplugin_get_verifycode_again_btn:
				// Each tap sends a new request to the same cardPhoneNum.
				requestSmsCode();
				break;
		}
		
	}
	
	//绑卡
	private void requestBindCard() {
		BindCardRequest bankCardRequest=new BindCardRequest();
		bankCardRequest.authCode=authCode;//获取授权码
		// Only "1" and lowercase "c" map to "1"; every other value, including "", maps to "0".
		bankCardRequest.dcType = (cardType.equals("1") || cardType
				.equals("c")) ? "1"
				: "0";//借贷类型
		bankCardRequest.cardNo=cardNum;//银行卡号
		bankCardRequest.certType="01";//证件类型
		// Read from the shared UserSession user, so that user must be filled in before this runs.
		bankCardRequest.accountNo=UserSession.qmfUser.accountNo;//账号
		//证件号和姓名为空时使用session中的
		if (TextUtils.isEmpty(certNo)) {
			// An empty certNo or userName is taken from the session and written back into the
			// field, so later calls also see the session value.
			certNo = UserSession.qmfUser.certNo;
		}
		if (TextUtils.isEmpty(userName)) {
			userName = UserSession.qmfUser.realName;
		}
		bankCardRequest.certNo = certNo;
		bankCardRequest.userName = userName;

		bankCardRequest.cardCvn2=creditCardCvn2;//cvn
		bankCardRequest.cardExpire=cardExpire;//信用卡时填写卡有效期
		bankCardRequest.cardPhone=cardPhoneNum;//用户手机号
		bankCardRequest.bankCardPINForPayFront = debitCardPassword;//借记卡密码
		// Uses a fresh RequestTag, unlike the other requests here, which use getSynchronizedTag.
		RequestTag requestTag = new RequestTag();
		RequestLauncher.doLoading(bankCardRequest, requestTag,
				new VerifySmsCodeBindCardCallback(this, this,requestTag,false));
		
	}
	
	/**
	 * Sends the same card data as requestBindCard plus authBusiType "01", but with no account
	 * number. certNo and userName are sent as they stand in the fields, without the session
	 * fallback.
	 */
	private void requestCardVerifyToken() {
		CardVerifyTokenRequest cardVerifyTokenRequest=new CardVerifyTokenRequest();
		cardVerifyTokenRequest.authBusiType= "01";//业务类型
		cardVerifyTokenRequest.dcType= (cardType.equals("1") || cardType
				.equals("c")) ? "1"
				: "0";//借贷类型
		cardVerifyTokenRequest.cardNo=cardNum;//银行卡号
		cardVerifyTokenRequest.certType="01";//证件类型
		cardVerifyTokenRequest.certNo=certNo;//证件号
		cardVerifyTokenRequest.userName=userName;//用户姓名
		cardVerifyTokenRequest.bankCardPINForPayFront=debitCardPassword;//借记卡密码
		cardVerifyTokenRequest.cardCvn2=creditCardCvn2;//cvn
		cardVerifyTokenRequest.cardExpire=cardExpire;//信用卡时填写卡有效期
		cardVerifyTokenRequest.cardPhone=cardPhoneNum;//用户手机号
		cardVerifyTokenRequest.authCode=authCode;//获取授权码
		RequestTag synchronizedTag = getSynchronizedTag();
		RequestLauncher.doLoading(cardVerifyTokenRequest, synchronizedTag,
				new CardVerifyCallback(this, this,synchronizedTag,false));
	}
	
	/**
	 * Called from onCreate and from the resend button; cardPhoneNum is "" when the intent had no
	 * such extra.
	 */
	public void requestSmsCode() {
		GetIdVerifySmsCodeAction.GetIdVerifySmsCodeRequest idVerifySmsRequest=new GetIdVerifySmsCodeAction.GetIdVerifySmsCodeRequest();
		idVerifySmsRequest.mobileNo=cardPhoneNum;//向该手机号发送短信
		RequestTag synchronizedTag = getSynchronizedTag();
		RequestLauncher.doLoading(idVerifySmsRequest, synchronizedTag,
				new GetSmsCodeCallback(this,this,synchronizedTag,false));
	}
	
	@Override
	public void initTitleBar(ActivityTitleBar bar) {
		float density = DensityUtil.getDensity(getApplicationContext());
		bar.getIv_back().setImageResource(R.drawable.icon_back);
		TextView tv_titleText = bar.getTv_titleText();
		tv_titleText.setText(R.string.ppplugin_input_smscode_title);
		tv_titleText.setTextColor(Color.BLACK);
		View v_separator = bar.getV_separator();
		// The separator is three density units high, rounded to the nearest pixel.
		v_separator.getLayoutParams().height = (int) ((density * 3) + 0.5);
		v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}
	
	/**
	 * Copies twelve fields of loginUserInfo into the shared UserSession.qmfUser, which
	 * requestBindCard later reads for accountNo, certNo and realName. Fields not listed, such as
	 * mobile, keep their old values.
	 */
	final void saveUserSession(LoginUserInfo loginUserInfo) {
		UserSession.qmfUser.accountNo = loginUserInfo.accountNo;
		UserSession.qmfUser.certNo = loginUserInfo.certNo;
		UserSession.qmfUser.usrsysid = loginUserInfo.usrsysid;
		UserSession.qmfUser.userStat = loginUserInfo.userStat;
		UserSession.qmfUser.nickname =loginUserInfo.nickname;
		UserSession.qmfUser.accountStat=loginUserInfo.accountStat;
		UserSession.qmfUser.identityValidStat=loginUserInfo.identityValidStat;
		UserSession.qmfUser.userType=loginUserInfo.userType;
		UserSession.qmfUser.certType=loginUserInfo.certType;
		UserSession.qmfUser.email=loginUserInfo.email;
		UserSession.qmfUser.realName=loginUserInfo.realName;
		UserSession.qmfUser.zip=loginUserInfo.zip;
	}

	/**
	 * The authCode parameter shadows the field, so the request uses the value passed in, not the
	 * typed code.
	 */
	final void requestRegisterVerifyToken(String licenseCode,String authCode) {
		RegisterVerifyTokenRequest registerVerifyTokenRequest = new RegisterVerifyTokenRequest();
		registerVerifyTokenRequest.authCode = authCode;
		registerVerifyTokenRequest.licenseCode = licenseCode;
		RequestTag requestTag = getSynchronizedTag();
		RequestLauncher.doLoading(registerVerifyTokenRequest, requestTag,
				new VerifySmsCodeRegisterCallback(this, this,requestTag,false));
	}
	
}
