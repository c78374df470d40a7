/*
 * Builds the login screen in code, fills the phone field from a saved phone list and any
 * remembered phone, password and user id, and hands clicks and background work to separate
 * listener and runnable classes that each receive this activity. onCreate runs initView before it
 * reads the intent, so a phone passed in the intent replaces a remembered one and locks the phone
 * field behind a dialog. bindListeners runs last, once every view it uses exists. Messages 102 and
 * 103 open registration or account selection with request code 102. A RESULT_OK from either
 * returns through onActivityResult, which starts payment, returns RESULT_OK to the caller and
 * closes this screen.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.bean.account.AccountEntity;
import com.fenbetor.ylzpayment.sdk.drawable.button.ButtonBackground;
import com.fenbetor.ylzpayment.sdk.drawable.text.TextButtonBackground;
import com.fenbetor.ylzpayment.sdk.pay.PayManager;
import com.fenbetor.ylzpayment.sdk.util.AssetImageStream;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.DensityUtil;
import com.fenbetor.ylzpayment.sdk.util.SessionStore;
import com.fenbetor.ylzpayment.sdk.view.TitleBarView;
import com.fenbetor.ylzpayment.sdk.view.checkbox.RememberCheckBox;
import com.fenbetor.ylzpayment.sdk.view.edittext.ClearEditText;
import com.fenbetor.ylzpayment.sdk.view.payment.OccupiedDialog;
import com.fenbetor.ylzpayment.sdk.weight.DropEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聚合支付登录界面
 */
public class LoginActivity extends BaseActivity {
	
	//标题栏
	TitleBarView titleBar;
	//根容器
	LinearLayout rootLayout;
	//手机号输入框
	DropEditText phoneInput;
	//密码输入框
	EditText passwordInput;
	//登录按钮
	Button loginButton;
	//眼睛图标
	ImageView eyeToggle;
	//记住密码
	RememberCheckBox rememberCheckBox;
	//注册
	TextView quickRegisterView;
	//选中的眼睛图片
	BitmapDrawable eyeSelectedIcon = new BitmapDrawable(null, 
			new AssetImageStream().decode(Constants.ASSET_ROOT+"/res/sdk_icon_eye_selected.png")
			);
	//非选中的眼睛图片
	BitmapDrawable eyeIcon = new BitmapDrawable(null, 
			new AssetImageStream().decode(Constants.ASSET_ROOT+"/res/sdk_icon_eye.png")
			);
	//密码是否显示
	boolean passwordVisible = false;
	/**
	 * Created only when the intent carries a phone of at least 11 characters, and null otherwise.
	 */
	OccupiedDialog occupiedDialog;
	
	/**
	 * Read from the intent in onCreate and set to "" when the extra is absent, so it is never null
	 * after onCreate.
	 */
	String userId;
	/**
	 * Holds the third part of the remembered token, and stays empty unless all three parts were
	 * present and non-empty.
	 */
	String cachedUserId = "";
	/**
	 * Replaced by loadPhoneHistory with the list read from SessionStore; the same list object is
	 * also handed to the phone field's drop-down.
	 */
	List<String> phoneHistory = new ArrayList<String>();
	
	/**
	 * 动态加载视图
	 */
	private void initView() {
		//根容器
		LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(0,0);
		// Outer wrapper whose only child is rootLayout; it is the view passed to setContentView at
		// the end.
		LinearLayout main = new LinearLayout(this);
		params0.width = LayoutParams.MATCH_PARENT;
		params0.height = LayoutParams.MATCH_PARENT;
		main.setLayoutParams(params0);
		
		rootLayout = new LinearLayout(this);
		params0.width = LayoutParams.MATCH_PARENT;
		params0.height = LayoutParams.MATCH_PARENT;
		params0.gravity = Gravity.RIGHT;
		rootLayout.setLayoutParams(params0);
		rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		// Vertical orientation stacks the children in the order they are added at the end of this
		// method.
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		
		
		//标题栏
		HashMap<String,Object> params1 = new HashMap<String,Object>();
		// The title bar is set up through a string-keyed map, so its colors are given as hex
		// strings rather than ints.
		params1.put("title", "\u767b\u5f55");
		params1.put("titleColor", "#222222");
		params1.put("rightTitle", "");
		params1.put("rightTitleColor", "#2583eb");
		params1.put("backgroundColor", "#ffffff");
		titleBar = new TitleBarView(this, params1);
		
		//分割线
		View line0 = new View(this);
		// A height of 1 is raw pixels, not dp, so the divider stays one pixel thick at any screen
		// density.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, 0);
		params2.width = LayoutParams.MATCH_PARENT;
		params2.height = 1;
		line0.setBackgroundColor(Color.parseColor("#b9b9b9"));
		line0.setLayoutParams(params2);
		
		//LOGO
		ImageView logo = new ImageView(this);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, 0);
		// dip2px turns dp into pixels for this screen's density, so the 120 dp logo keeps the same
		// physical size on every device.
		params3.width = DensityUtil.dip2px(this, 120f);
		params3.height = DensityUtil.dip2px(this, 120f);
		params3.gravity = Gravity.CENTER_HORIZONTAL;
		params3.topMargin = DensityUtil.dip2px(this, 40f);
		logo.setLayoutParams(params3);
		logo.setBackgroundDrawable(
				new BitmapDrawable(null, 
						new AssetImageStream().decode(Constants.ASSET_ROOT+"/res/sdk_login_logo.png")
						)
				);
		
		//手机号行
		LinearLayout phoneLine = new LinearLayout(this);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0, 0);
		params4.width = LayoutParams.MATCH_PARENT;
		params4.topMargin = DensityUtil.dip2px(this, 60f);
		params4.height = LayoutParams.WRAP_CONTENT;
		params4.leftMargin = DensityUtil.dip2px(this, 12f);
		params4.rightMargin = DensityUtil.dip2px(this, 12f);
		params4.gravity = Gravity.CENTER;
		phoneLine.setLayoutParams(params4);
		phoneLine.setOrientation(LinearLayout.HORIZONTAL);
		
		//“帐号”标签
		TextView phoneLabel = new TextView(this);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(0, 0);
		params5.width = DensityUtil.dip2px(this, 50f);
		params5.height = LayoutParams.MATCH_PARENT;
		phoneLabel.setLayoutParams(params5);
		phoneLabel.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		phoneLabel.setTextColor(Color.parseColor("#595959"));
		phoneLabel.setTextSize(16);
		phoneLabel.setText("\u5e10 \u53f7");
		
		//手机号输入框
		phoneInput  = new DropEditText(this);
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(0, 0);
		// A width of 0 with weight 1 makes the input fill whatever width is left after the 50 dp
		// label.
		params6.width = 0;
		params6.weight = 1;
		params6.height = DensityUtil.dip2px(this, 50f);
		phoneInput.setLayoutParams(params6);
		phoneInput.getEditText().setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		phoneInput.getEditText().setTextColor(Color.parseColor("#595959"));
		phoneInput.setPadding(DensityUtil.dip2px(this, 5), 0, 0, 0);
		phoneInput.getEditText().setTextSize(16);
		// Limits the phone field to 11 characters, the same length onCreate treats as a full phone
		// when one is passed in.
		phoneInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		phoneInput.setBackgroundDrawable(null);
		phoneInput.setEditInputType(InputType.TYPE_CLASS_NUMBER);
		phoneInput.getEditText().setHintTextColor(Color.parseColor("#666666"));
		phoneInput.getEditText().setHint("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
		
		// Must come after phoneInput is created, because it pushes the stored phone list into that
		// field's drop-down.
		loadPhoneHistory();
		
		phoneLine.addView(phoneLabel);
		phoneLine.addView(phoneInput);
		//分隔线
		View line1 = new View(this);
		LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(0, 0);
		params9.width = LayoutParams.MATCH_PARENT;
		params9.height = 1;
		params9.leftMargin = DensityUtil.dip2px(this, 12f);
		params9.rightMargin = DensityUtil.dip2px(this, 12f);
		line1.setBackgroundColor(Color.parseColor("#b9b9b9"));
		line1.setLayoutParams(params9);
		
		//密码行
		LinearLayout line = new LinearLayout(this);
		LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(0, 0);
		params10.width = LayoutParams.MATCH_PARENT;
		params10.height = LayoutParams.WRAP_CONTENT;
		params10.leftMargin = DensityUtil.dip2px(this, 12f);
		params10.rightMargin = DensityUtil.dip2px(this, 12f);
		params10.gravity = Gravity.CENTER;
		line.setLayoutParams(params10);
		line.setOrientation(LinearLayout.HORIZONTAL);
		
		//“密码”标签
		TextView pwLabel = new TextView(this);
		LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(0, 0);
		params11.width = DensityUtil.dip2px(this, 50f);
		params11.height = LayoutParams.MATCH_PARENT;
		pwLabel.setLayoutParams(params11);
		pwLabel.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		pwLabel.setTextColor(Color.parseColor("#595959"));
		pwLabel.setTextSize(16);
		pwLabel.setText("\u5bc6 \u7801");
		
		//密码输入框
		passwordInput = new ClearEditText(this);
		LinearLayout.LayoutParams params18 = new LinearLayout.LayoutParams(0, 0);
		params18.width = 0;
		params18.height = DensityUtil.dip2px(this, 50f);
		params18.weight = 1;
		passwordInput.setLayoutParams(params18);
		passwordInput.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		passwordInput.setTextColor(Color.parseColor("#595959"));
		passwordInput.setPadding(DensityUtil.dip2px(this, 5), 0, 0, 0);
		passwordInput.setTextSize(16);
		passwordInput.setBackgroundDrawable(null);
		// The password starts masked, matching passwordVisible being false and the unselected eye
		// icon set on eyeToggle below.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setHint("\u8bf7\u8f93\u5165\u5bc6\u7801");
		passwordInput.setHintTextColor(Color.parseColor("#666666"));

		//眼睛
		eyeToggle= new ImageView(this);
		LinearLayout.LayoutParams params17 = new LinearLayout.LayoutParams(0, 0);
		params17.width = DensityUtil.dip2px(this, 25f);
		params17.height = DensityUtil.dip2px(this, 16f);
		params17.gravity = Gravity.CENTER_VERTICAL;
		eyeToggle.setLayoutParams(params17);
		eyeToggle.setPadding(2, 4, 2, 4);
		eyeToggle.setImageDrawable(eyeIcon);
		
		
		line.addView(pwLabel);
		line.addView(passwordInput);
		line.addView(eyeToggle);
		
		//分隔线
		View line2 = new View(this);
		LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(0, 0);
		params13.width = LayoutParams.MATCH_PARENT;
		params13.leftMargin = DensityUtil.dip2px(this, 12f);
		params13.rightMargin = DensityUtil.dip2px(this, 12f);
		params13.height = 1;
		line2.setBackgroundColor(Color.parseColor("#b9b9b9"));
		line2.setLayoutParams(params13);
		
		//间隔
		View line3 = new View(this);
		// -1 is MATCH_PARENT. With a height of 0 and weight 1, this empty view takes up the
		// leftover vertical space and pushes the register link to the bottom.
		LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(-1, 0);
		params12.weight = 1;
		line3.setLayoutParams(params12);
		
		
		//快速注册链接文字
		quickRegisterView = new TextView(this);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params7.bottomMargin = DensityUtil.dip2px(this, 20f);
		params7.gravity = Gravity.CENTER_HORIZONTAL;
		quickRegisterView.setLayoutParams(params7);
		quickRegisterView.setPadding(DensityUtil.dip2px(this, 14f),DensityUtil.dip2px(this, 4f),DensityUtil.dip2px(this, 14f),DensityUtil.dip2px(this, 4f));
		quickRegisterView.setTextColor(Color.parseColor("#2583eb"));
		quickRegisterView.setTextSize(16);
		quickRegisterView.setBackgroundDrawable(new TextButtonBackground(this));
		quickRegisterView.setText("\u5feb\u901f\u6ce8\u518c");
		
		//登录按钮
		loginButton = new Button(this);
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(0, 0);
		params8.width = LayoutParams.MATCH_PARENT;
		params8.height = DensityUtil.dip2px(this, 45f);
		params8.topMargin = DensityUtil.dip2px(this, 30f);
		params8.leftMargin = DensityUtil.dip2px(this, 12f);
		params8.rightMargin = DensityUtil.dip2px(this, 12f);
		loginButton.setLayoutParams(params8);
		loginButton.setBackgroundDrawable(new ButtonBackground(this));
		loginButton.setText("\u767b  \u5f55");
		loginButton.setTextSize(17);
		loginButton.setTextColor(Color.parseColor("#ffffff"));
		
		LinearLayout remember = new LinearLayout(this);
		LinearLayout.LayoutParams params16 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params16.topMargin = DensityUtil.dip2px(this, 10f);
		params16.rightMargin = DensityUtil.dip2px(this, 12f);
		remember.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		remember.setOrientation(LinearLayout.HORIZONTAL);
		remember.setLayoutParams(params16);
		
		
		rememberCheckBox = new RememberCheckBox(this);
		LinearLayout.LayoutParams params20 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 20f), DensityUtil.dip2px(this, 20f));
		params20.topMargin = DensityUtil.dip2px(this, 3f);
		rememberCheckBox.setLayoutParams(params20);
		
		remember.addView(rememberCheckBox);
		
		// The box is unchecked by default. Only a complete remembered token checks it below.
		rememberCheckBox.setChecked(false);
		//已记住的登录信息：手机号、密码、用户ID
		String info = SessionStore.getValidateToken();
		if(!TextUtils.isEmpty(info)){
			// The stored value is split on the separator into phone, password and user id, in that
			// order. For example, three non-empty parts fill both fields and check the box. If
			// there are only two parts, or any part is empty, nothing is restored.
			String[] infos = info.split("========");
			if(infos.length > 2 && !TextUtils.isEmpty(infos[0])
					&& !TextUtils.isEmpty(infos[1]) && !TextUtils.isEmpty(infos[2])){
				phoneInput.setText(infos[0]);
				passwordInput.setText(infos[1]);
				// The watcher is added only when a remembered password was filled in. A form that
				// starts blank has no watcher on the password field.
				passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
				cachedUserId = infos[2];
				rememberCheckBox.setChecked(true);
			}
		}
		
		TextView rememberText = new TextView(this);
		rememberText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		rememberText.setTextColor(Color.parseColor("#595959"));
		rememberText.setTextSize(12);
		rememberText.setText("\u8bb0\u4f4f\u5bc6\u7801");
		remember.addView(rememberText);
					
		
		//添加到根容器
		rootLayout.addView(titleBar);
		rootLayout.addView(line0);
		rootLayout.addView(logo);
		rootLayout.addView(phoneLine);
		rootLayout.addView(line1);
		rootLayout.addView(line);
		rootLayout.addView(line2);
		rootLayout.addView(remember);
		rootLayout.addView(loginButton);
		rootLayout.addView(line3);
		rootLayout.addView(quickRegisterView);
		
		
		main.addView(rootLayout);
		
		// The whole tree is built in memory and set as the content once, so no layout resource is
		// used.
		setContentView(main);
	}
	
	/**
	 * Uses quickRegisterView and eyeToggle directly, so it must run after initView has created
	 * them.
	 */
	private void bindListeners() {
		if(titleBar != null){
			titleBar.setOnBackClickListener(new TitleBarBackListener(this));
			titleBar.setOnRightClickListener(new TitleBarRightListener(this));
		}
		quickRegisterView.setOnClickListener(new RegisterClickListener(this));
		if(loginButton != null){
			loginButton.setOnClickListener(new LoginClickListener(this));
		}
		
		eyeToggle.setOnClickListener(new EyeToggleClickListener(this));
	}
	
	/**
	 * Each call starts a new plain thread that runs LoginRunnable, which keeps the login work off
	 * the UI thread.
	 */
	public void startLogin(){
		new Thread(new LoginRunnable(this)).start();
	}
	
	/**
	 * phoneInput must already exist. The field's drop-down gets the same list that is stored in
	 * phoneHistory.
	 */
	public void loadPhoneHistory(){
		phoneHistory = SessionStore.getLoginPhones();
		phoneInput.setDropItems(phoneHistory);
	}
	
	
	@Override
	public boolean handleMessage(Message msg) {
		Object obj = msg.obj;
		switch(msg.what){
		// Opens registration with the phone field's current text prefilled under the extra
		// "phone".
		case 102://跳转用户注册界面
			Intent i = new Intent(this, AccountOpenActivity.class);
			i.putExtra("phone", phoneInput.getText().toString());
			startActivityForResult(i, 102);
			break;
		case 103://登录成功，对用户选择进行确认
			// Only an AccountEntity payload opens account selection. Any other payload, or none,
			// posts message 2310 with a failure text instead.
			if(obj != null && obj instanceof AccountEntity){
				AccountEntity entity = (AccountEntity)obj;
				Intent i2 = new Intent(this,AccountSelectActivity.class);
				i2.putExtra("accountEntity", entity);
				// Uses request code 102, the same as registration, so both flows end in the same
				// branch of onActivityResult.
				startActivityForResult(i2, 102);
			}else{
				postMessage(2310, "\u767b\u5f55\u5931\u8d25");
			}
			break;
		}
		// Both handled cases still fall through to the base handler, and its return value is what
		// this method returns.
		return super.handleMessage(msg);
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves this screen open so the user can try again.
		if(requestCode == 101 && resultCode == RESULT_OK){
			PayManager.startPayOnUiThread();
			setResult(RESULT_OK);
			finish();
		}
		if(requestCode == 102 && resultCode == RESULT_OK){
			PayManager.startPayOnUiThread();
			setResult(RESULT_OK);
			finish();
		}
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();//初始化视图
		// Read after initView, so a phone passed here overwrites any phone restored from the
		// remembered token.
		String mobilePhone = getIntent().getStringExtra("mobilePhone");
		userId = getIntent().getStringExtra("userId");
		if(userId == null) userId = "";
		// A phone of 11 or more characters shows the dialog with that phone in its message and
		// puts it in the field. It then makes the field untouchable for editing, sends taps to
		// OccupiedPhoneClickListener, and turns off both the drop-down and the clear button so the
		// account cannot be changed here.
		if(mobilePhone != null && mobilePhone.length() >= 11){
			occupiedDialog = new OccupiedDialog(this).setMessage("\u5f53\u524d\u8ba2\u5355\u5df2\u88ab"
							+ mobilePhone +"\u5360\u7528\uff0c\u5982\u9700\u4f7f\u7528\u5176\u4ed6\u5e10\u53f7\u652f\u4ed8\uff0c\u8bf7\u8fd4\u56de\u5546\u6237\u91cd\u65b0\u4e0b\u5355");
			occupiedDialog.show();
			phoneInput.setText(mobilePhone);
			phoneInput.getEditText().setFocusableInTouchMode(false);
			phoneInput.getEditText().setOnClickListener(new OccupiedPhoneClickListener(this));
			phoneInput.setDropDownEnabled(false);
			phoneInput.setClearEnabled(false);
		}
		// Bound last, after initView and the intent handling, so the listeners attach to the final
		// state of the views.
		bindListeners();
	}
	
	
}
