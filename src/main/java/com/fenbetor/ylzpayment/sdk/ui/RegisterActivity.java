/*
 * Registration screen. buildView builds the whole form in code: phone, SMS code with a send link,
 * password with a show/hide eye, and a next button, all inside a scroll view. setClick then
 * attaches listener classes that read and write this activity's package-visible fields. Sending a
 * code disables the link, starts a one-second CountdownTask and runs SendSmsRunnable on a new
 * thread, while submitting runs RegisterRunnable on another. Workers report back through
 * postMessage, and handleMessage turns 104, 105 and 108 into label updates, timer cancellation and
 * a jump to AccountSelectActivity. Results from requests 101 and 102 close the screen with
 * RESULT_OK.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.bean.account.AccountEntity;
import com.fenbetor.ylzpayment.sdk.drawable.button.ButtonBackground;
import com.fenbetor.ylzpayment.sdk.util.AssetImageStream;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.DensityUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.view.TitleBarView;
import com.fenbetor.ylzpayment.sdk.view.edittext.ClearEditText;

import java.util.HashMap;
import java.util.Timer;

// 注册页面
public class RegisterActivity extends BaseActivity {
	/**
	 * Views are kept as fields because setClick, handleMessage and the worker runnables in this
	 * package reach them directly after buildView creates them.
	 */
	TitleBarView titlebarView;
	LinearLayout middlelayout;
	Button registerButton;
	TextView textView, textViewCode, verify, passwordTextView;
	/**
	 * SendSmsRunnable and RegisterRunnable read these off the UI thread, taking the phone, code
	 * and password text at the moment they run.
	 */
	EditText phoneEditText, verifyEditText,passwordEditText;
	/**
	 * A new Timer is created on each requestVerifyCode call; it is cancelled by message 105 and
	 * again in onDestroy.
	 */
	Timer defaultScreenTimer;// 验证码倒计时
	ScrollView scrollView;
	ImageView imageViewEye;
	/**
	 * requestVerifyCode sets this to 120. CountdownTask decrements it once per tick on the Timer
	 * thread, and handleMessage reads it for the label.
	 */
	int num; // 倒计时剩余秒数
	/**
	 * Both eye icons are decoded from assets when the activity object is constructed, before
	 * onCreate runs; the selected one goes with xianshi true.
	 */
	BitmapDrawable eyeIconXianshi = new BitmapDrawable(null, new AssetImageStream().decode(Constants.ASSET_ROOT + "/res/sdk_icon_eye_selected.png"));
	BitmapDrawable eyeIconNoXianshi =  new BitmapDrawable(null, new AssetImageStream().decode(Constants.ASSET_ROOT + "/res/sdk_icon_eye.png"));
	/**
	 * Starts true to match the password field's initial plain-text input type and the selected eye
	 * icon set in buildView.
	 */
	boolean xianshi = true;

	/**
	 * buildView must run before setClick, because setClick attaches listeners to fields that
	 * buildView assigns and uses imageViewEye without a null check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildView();
		setClick();
	}

    /**
     * Builds the tree root LinearLayout > ScrollView > vertical middlelayout, sizes everything in
     * dp through DensityUtil, and installs the result with setContentView.
     */
    private void buildView(){
    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
		// 最外层布局
		LinearLayout rootview = new LinearLayout(this);
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		rootview.setLayoutParams(layoutParams);
		// scrollView，更改背景色
		scrollView = new ScrollView(this);
		LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(0, 0);
		layParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
		scrollView.setLayoutParams(layParams);
		// 中间布局
		middlelayout = new LinearLayout(this);
    	// layParams is the same object already given to scrollView, so these assignments also set
    	// the ScrollView's params; both are MATCH_PARENT, so the values agree.
    	layParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
    	layParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
    	middlelayout.setLayoutParams(layParams);
    	middlelayout.setBackgroundColor(Color.parseColor("#ffffff"));
    	middlelayout.setOrientation(LinearLayout.VERTICAL);

		// TitleBarView is configured from this name-to-value map; its back click is wired to
		// TitleBarListener in setClick.
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("title", "\t注册");
		hashMap.put("titleColor", "#222222");
		hashMap.put("backgroundColor", "#ffffff");
		hashMap.put("rightTitle","    ");
		titlebarView = new TitleBarView(this, hashMap);
    	View viewline  = new View(this);
    	LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(0,0);
    	lineparams.width = LinearLayout.LayoutParams.MATCH_PARENT;
    	lineparams.height = 1;
    	viewline.setBackgroundColor(Color.parseColor("#b9b9b9"));
    	viewline.setLayoutParams(lineparams);

		// 手机号码布局
		LinearLayout stepLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, 0);
		layoutParams2.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		// The 60dp top margin separates the first form row from the title bar and its divider.
		layoutParams2.topMargin = DensityUtil.dip2px(this, 60);
		layoutParams2.leftMargin = DensityUtil.dip2px(this, 12);
		layoutParams2.rightMargin = DensityUtil.dip2px(this, 12);
		layoutParams2.gravity = Gravity.CENTER;
		stepLayout.setLayoutParams(layoutParams2);
		stepLayout.setOrientation(LinearLayout.HORIZONTAL);
		//"手机号"
		textView = new TextView(this);
		LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(0, 0);
		// Each row label (phone, code, password) is 70dp wide, and each row has a 12dp left
		// margin, so the three input fields start at the same x offset.
		layoutParams5.width = DensityUtil.dip2px(this, 70);
		layoutParams5.height = LinearLayout.LayoutParams.MATCH_PARENT;
		textView.setLayoutParams(layoutParams5);
		textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		textView.setTextColor(Color.parseColor("#595959"));
		textView.setTextSize(15);
		textView.setText("手机号");
		// 手机号编辑框
		phoneEditText = new ClearEditText(this);
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, 0);
		layoutParams4.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams4.height = DensityUtil.dip2px(this, 50);
		phoneEditText.setLayoutParams(layoutParams4);
		phoneEditText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		phoneEditText.setTextColor(Color.parseColor("#595959"));
		phoneEditText.setPadding(DensityUtil.dip2px(this, 5), 0, 0, 0);
		phoneEditText.setTextSize(15);
		// The keyboard is numeric, and with the 11-character LengthFilter below the field accepts
		// at most an 11-digit number.
		phoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneEditText.setBackgroundDrawable(null);
		phoneEditText.setHintTextColor(Color.parseColor("#9f9f9f"));
		phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		phoneEditText.setHint("请输入手机号");

		stepLayout.addView(textView);
		stepLayout.addView(phoneEditText);

		View viewline2  = new View(this);
		LinearLayout.LayoutParams lineparams2 = new LinearLayout.LayoutParams(0,0);
		lineparams2.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lineparams2.height = 1;
		lineparams2.leftMargin = DensityUtil.dip2px(this, 12);
		lineparams2.rightMargin = DensityUtil.dip2px(this, 12);

		viewline2.setLayoutParams(lineparams2);
		viewline2.setBackgroundColor(Color.parseColor("#b9b9b9"));

		// 验证码布局
		LinearLayout stepLayoutCode = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(0, 0);
		layoutParams6.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams6.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		layoutParams6.leftMargin = DensityUtil.dip2px(this, 12);
		stepLayoutCode.setLayoutParams(layoutParams6);
		stepLayoutCode.setOrientation(LinearLayout.HORIZONTAL);
		// "验证码"
		textViewCode = new TextView(this);
		LinearLayout.LayoutParams layoutParams65 = new LinearLayout.LayoutParams(0, 0);
		layoutParams65.width = DensityUtil.dip2px(this, 70);
		layoutParams65.height = LinearLayout.LayoutParams.MATCH_PARENT;
		textViewCode.setLayoutParams(layoutParams65);
		textViewCode.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		textViewCode.setTextColor(Color.parseColor("#595959"));
		textViewCode.setTextSize(15);
		textViewCode.setText("验证码");

		verifyEditText = new ClearEditText(this);
		LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(0, 0);
		// Width 0 with weight 1 lets the code field take the space left after the 70dp label, the
		// 1px divider and the 100dp send link.
		layoutParams9.width = 0;
		layoutParams9.height = DensityUtil.dip2px(this, 50);
		layoutParams9.weight = 1;
		layoutParams9.rightMargin = DensityUtil.dip2px(this, 10);
		verifyEditText.setLayoutParams(layoutParams9);
		verifyEditText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		verifyEditText.setTextColor(Color.parseColor("#595959"));
		verifyEditText.setPadding(DensityUtil.dip2px(this, 5), 0, 0, 0);
		verifyEditText.setTextSize(15);
		verifyEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		verifyEditText.setBackgroundDrawable(null);
		verifyEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
		verifyEditText.setHint("请输入验证码");
		verifyEditText.setHintTextColor(Color.parseColor("#9f9f9f"));

		//1px布局
		View view3 = new View(this);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, 0);
		params3.height = LinearLayout.LayoutParams.MATCH_PARENT;
		params3.width = 1;
		// The 8dp top and bottom margins keep the vertical divider shorter than the row it splits.
		params3.topMargin = DensityUtil.dip2px(this, 8);
		params3.bottomMargin = DensityUtil.dip2px(this, 8);;
		view3.setLayoutParams(params3);
		view3.setBackgroundColor(Color.parseColor("#b9b9b9"));

		// The send-code link is a TextView rather than a button; requestVerifyCode makes it
		// unclickable and case 105 in handleMessage restores it.
		verify = new TextView(this);
		LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(0, 0);
		layoutParams10.width = DensityUtil.dip2px(this, 100);
		layoutParams10.height = LinearLayout.LayoutParams.MATCH_PARENT;
		verify.setGravity(Gravity.CENTER);
		verify.setLayoutParams(layoutParams10);
		verify.setTextColor(Color.parseColor("#2583eb"));
		verify.setText("发送验证码");
		verify.setTextSize(14);

		stepLayoutCode.addView(textViewCode);
		stepLayoutCode.addView(verifyEditText);
		stepLayoutCode.addView(view3);
		stepLayoutCode.addView(verify);

		View viewline3  = new View(this);
		LinearLayout.LayoutParams lineparams3 = new LinearLayout.LayoutParams(0,0);
		lineparams3.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lineparams3.height = 1;
		lineparams3.leftMargin = DensityUtil.dip2px(this, 12);
		lineparams3.rightMargin = DensityUtil.dip2px(this, 12);

		viewline3.setLayoutParams(lineparams3);
		viewline3.setBackgroundColor(Color.parseColor("#b9b9b9"));

		// 密码
		LinearLayout returnenLogin2 = new LinearLayout(this);
		LinearLayout.LayoutParams layoutparams6 = new LinearLayout.LayoutParams(0,0);
		layoutparams6.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutparams6.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		layoutparams6.leftMargin = DensityUtil.dip2px(this, 12);
		layoutparams6.rightMargin = DensityUtil.dip2px(this, 12);
		layoutparams6.gravity = Gravity.CENTER;
		returnenLogin2.setLayoutParams(layoutparams6);
		returnenLogin2.setOrientation(LinearLayout.HORIZONTAL);

		passwordTextView = new TextView(this);
		LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(0, 0);
		layoutParams12.width = DensityUtil.dip2px(this, 70);
		layoutParams12.height = LinearLayout.LayoutParams.MATCH_PARENT;
		passwordTextView.setLayoutParams(layoutParams12);
		passwordTextView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		passwordTextView.setTextColor(Color.parseColor("#595959"));
		passwordTextView.setTextSize(15);
		passwordTextView.setText("登录密码");

		// 密码编辑框
		passwordEditText = new ClearEditText(this);
		LinearLayout.LayoutParams layoutparams7 = new LinearLayout.LayoutParams(0,0);
		// Weighted like the code field, so the eye icon keeps its fixed 25x16dp size at the end of
		// the row.
		layoutparams7.width = 0;
		layoutparams7.weight=1;
		layoutparams7.height = DensityUtil.dip2px(this, 50);
		layoutparams7.rightMargin = DensityUtil.dip2px(this, 5);
		passwordEditText.setLayoutParams(layoutparams7);
		passwordEditText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		passwordEditText.setTextColor(Color.parseColor("#595959"));
		passwordEditText.setPadding(DensityUtil.dip2px(this, 5), 0, 0, 0);
		passwordEditText.setTextSize(15);

		passwordEditText.setBackgroundDrawable(null);
		// Starts as plain text, which is the state PasswordToggleListener expects while xianshi is
		// true.
		passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		passwordEditText.setHint("请输入密码");
		passwordEditText.setHintTextColor(Color.parseColor("#9f9f9f"));

		// 眼睛
		imageViewEye = new ImageView(this);
		LinearLayout.LayoutParams layoutparams99 = new LinearLayout.LayoutParams(0,0);
		layoutparams99.width = DensityUtil.dip2px(this, 25);
		layoutparams99.height = DensityUtil.dip2px(this, 16);
		layoutparams99.gravity = Gravity.CENTER_VERTICAL;
		imageViewEye.setLayoutParams(layoutparams99);
		imageViewEye.setPadding(2,4,2,4);

		imageViewEye.setImageDrawable(eyeIconXianshi);

		returnenLogin2.addView(passwordTextView);
		returnenLogin2.addView(passwordEditText);
		returnenLogin2.addView(imageViewEye);

		View viewline4  = new View(this);
		LinearLayout.LayoutParams lineparams4 = new LinearLayout.LayoutParams(0,0);
		lineparams4.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lineparams4.height = 1;
		lineparams4.leftMargin = DensityUtil.dip2px(this, 12);
		lineparams4.rightMargin = DensityUtil.dip2px(this, 12);
		viewline4.setLayoutParams(lineparams4);
		viewline4.setBackgroundColor(Color.parseColor("#b9b9b9"));
		// 底部button
		registerButton = new Button(this);
		LinearLayout.LayoutParams layoutParams23 = new LinearLayout.LayoutParams(0, 0);
		layoutParams23.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams23.height = DensityUtil.dip2px(this, 45);
		layoutParams23.topMargin = DensityUtil.dip2px(this, 50);
		layoutParams23.leftMargin = DensityUtil.dip2px(this, 12);
		layoutParams23.rightMargin = DensityUtil.dip2px(this, 12);
		registerButton.setLayoutParams(layoutParams23);
		registerButton.setBackgroundDrawable(new ButtonBackground(this));
		registerButton.setText("下一步");
		registerButton.setTextSize(17);
		registerButton.setTextColor(Color.WHITE);

		// Add order fixes the on-screen order: title, divider, phone row, divider, code row,
		// divider, password row, divider, button.
		middlelayout.addView(titlebarView);
    	middlelayout.addView(viewline);
    	middlelayout.addView(stepLayout);
    	middlelayout.addView(viewline2);
    	middlelayout.addView(stepLayoutCode);
    	middlelayout.addView(viewline3);
    	middlelayout.addView(returnenLogin2);
		middlelayout.addView(viewline4);
		middlelayout.addView(registerButton);

        scrollView.addView(middlelayout);
        rootview.addView(scrollView);
        this.setContentView(rootview);
	}

	/**
	 * Back, send-code and next each get their own listener class holding this activity, and the
	 * eye toggle is attached last.
	 */
	private void setClick(){
		if (titlebarView != null) {
			titlebarView.setOnBackClickListener(new TitleBarListener(this));
		}
		if (verify != null) {
			verify.setOnClickListener(new SendCodeClickListener(this));
		}
		if(registerButton!=null){
			registerButton.setOnClickListener(new NextStepClickListener(this));
		}
		// 切换密码明文/密文显示
		imageViewEye.setOnClickListener(new PasswordToggleListener(this));
	}

	// 发起获取验证码请求
	public void requestVerifyCode() {
		// Disabling the link first means taps are ignored while a countdown runs. Worked example:
		// with num = 120, delay 0 and period 1000 ms, message 104 is posted at t = 0 through 119
		// s, and 105 at about t = 120 s, once num has reached 0.
		verify.setClickable(false);
		num = 120;

		// The countdown and the SMS request run in parallel; on failure or exception
		// SendSmsRunnable posts 105 to end the countdown early.
		defaultScreenTimer = new Timer();
		defaultScreenTimer.schedule(new CountdownTask(this), 0, 1000);// 倒计时
		new Thread(new SendSmsRunnable(this)).start();
	}

	// 提交注册
	public void submitRegistration() {
		// Each call runs RegisterRunnable on a new thread, which reads the three fields and
		// handles the server reply itself.
		new Thread(new RegisterRunnable(this)).start();
	}

	// 验证密码
	public String validatePassword() {
		// Returns the error text for the first rule that fails, or the sentinel "yes" when all
		// pass. The checks run in order: null field, empty text, fewer than 6 characters, then
		// ErrorMessages.isValidPassword. Example: "abc" has length 3 and returns the too-short
		// text without reaching the character check.
		if(passwordEditText==null){
			return "密码不能为空";
		}

		if(TextUtils.isEmpty(passwordEditText.getText())){
			return "密码不能为空";
		}
		if (passwordEditText.getText().length() < 6) {
			return "密码长度不能短于6位";
		}	
		if (!ErrorMessages.isValidPassword((passwordEditText).getText()
				.toString())) {
			return "密码只能包含字母,数字和下划线";
		}
		return "yes";
	}

	/**
	 * Dispatches on msg.what: 104 redraws the label as num followed by " S", 105 cancels the timer
	 * and restores the link, and 108 opens AccountSelectActivity. Every message, matched or not,
	 * is then passed to super.handleMessage, so codes not matched here, such as 2310, reach only
	 * the base class handler.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		Object data = msg.obj;
		switch (msg.what) {
		case 104:
			if (verify != null) {
				verify.setText(  num + " S");
			}
			break;
		case 105:
			if (verify != null) {
				// The cancel is wrapped in try/catch so that an exception there still lets the
				// link be re-enabled and its text reset.
				try {
					if (defaultScreenTimer != null) {
							defaultScreenTimer.cancel();
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
				verify.setClickable(true);
				verify.setText("发送验证码");
			}
			break;
		case 108:
		        // A null payload, or one that is not an AccountEntity, posts 2310 with a failure
		        // text instead of opening the selection screen.
		        if(data != null && data instanceof AccountEntity){
		            final AccountEntity accountEntity = (AccountEntity) data;
                    Intent responseIntent = new Intent(this, AccountSelectActivity.class);
                        // The entity is sent as the accountEntity extra under request code 102,
                        // which onActivityResult checks for.
                        responseIntent.putExtra("accountEntity", accountEntity);
                        startActivityForResult(responseIntent, 102);
		        }else{
	                postMessage(2310, "登录失败");
		        }
			break;
		default:
			break;
		}

		return super.handleMessage(msg);
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops CountdownTask from posting ticks to a destroyed activity.
		if (defaultScreenTimer != null) {
			defaultScreenTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// 开户或选择账户成功后关闭注册页
		if (requestCode == 101 && resultCode == RESULT_OK) {
			this.setResult(RESULT_OK);
			this.finish();
		}else if(requestCode == 102 && resultCode == RESULT_OK){
		    this.setResult(RESULT_OK);
            this.finish();
		}
		
	}
}
