/*
 * Lets a user enter a mobile number and an SMS code, request that code, and then bind the number.
 * On success it opens ActivityMain and asks the application to finish all activities. initViews
 * wires the views, click handling and two text watchers, so the bind button can follow the fields'
 * contents through updateBindButtonState. Both network requests share one RequestTag and go
 * through RequestLauncher with callbacks that hold this activity. The back key and the back icon
 * open a cancel dialog instead of closing the screen. onCreate and onDestroy record timestamps
 * that produce a dwell-time analytics value.
 */
package com.chinaums.qmf3g.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.chinaums.qmf3g.activity.functions.common.ui.TimerButton;
import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.analytics.Analytics;
import com.chinaums.qmf3g.analytics.AnalyticsClicks;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.BindPhoneAction.BindPhoneRequest;
import com.chinaums.qmf3g.net.action.BindPhoneSmsAction.BindPhoneSmsRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ClearEditText;
import com.xm.xmsmk.R;

public class ActivityBindPhone extends Activity implements View.OnClickListener{
	/**
	 * 手机号码编辑框
	 */
	private ClearEditText mobileNumEdit;
	/**
	 * 短信验证码编辑框
	 */
	ClearEditText smsCodeEdit;
	/**
	 * 绑定手机按钮
	 */
	Button bindPhoneButton;
	/**
	 * 请求标签
	 */
	private RequestTag requestTag;

	/**
	 * 界面创建时的页面开始计时的时间
	 */
	protected long startTime;
	/**
	 * 界面退出时的时间
	 */
	protected long endTime;
	/**
	 * 获取短信验证按钮
	 */
	TimerButton getSmsButton;
	
	/**
	 * Must run after setContentView, because every lookup reads the inflated layout; requestTag is
	 * also created here, so no request can be sent before this runs.
	 */
	private void initViews(){
		mobileNumEdit = (ClearEditText)findViewById(R.id.bind_phone_edt_mobile_num);
		smsCodeEdit = (ClearEditText)findViewById(R.id.bind_phone_edt_sms_code);
		getSmsButton = (TimerButton)findViewById(R.id.bind_phone_bt_getSms);
		bindPhoneButton = (Button)findViewById(R.id.bind_phone_bt_bindPhone);
		
		// The SMS button is looked up again by id instead of through getSmsButton; both are the
		// same view, so its clicks reach onClick as bind_phone_bt_getSms.
		findViewById(R.id.bind_phone_bt_getSms).setOnClickListener(this);
		// The bind button's listener is registered through AnalyticsClicks, with this activity
		// passed as the listener.
		AnalyticsClicks.bindClickListener(bindPhoneButton, this, this, "");
		findViewById(R.id.bind_phone_iv_back).setOnClickListener(this);
		
		requestTag = new RequestTag();
		
		// Each watcher receives the activity so that text edits can refresh the bind button state.
		smsCodeEdit.addTextChangedListener(new SmsCodeWatcher(this));
		mobileNumEdit.addTextChangedListener(new MobileNumWatcher(this));
	}
	
	/**
	 * 更新绑定按钮状态
	 */
	final void updateBindButtonState(){
		// Checks the untrimmed length, so a field holding only spaces counts as filled even though
		// the request sends the trimmed value.
		if(smsCodeEdit.getText().toString().length()==0||mobileNumEdit.getText().toString().length()==0){
			bindPhoneButton.setEnabled(false);
		}else{
			bindPhoneButton.setEnabled(true);
		}
	}
	
	/**
	 * 发送绑定手机请求
	 */
	private void submitBindPhone(){
		BindPhoneRequest req = new BindPhoneRequest();
		// Both values are trimmed before sending, so leading or trailing spaces typed by the user
		// never reach the server.
		req.mobileNo = mobileNumEdit.getText().toString().trim();
		req.authCode = smsCodeEdit.getText().toString().trim();
		RequestLauncher.doLoading(req, requestTag, new BindPhoneResultCallback(this, this));
	}
	
	/**
	 * 发送绑定手机短信
	 */
	private void requestSmsCode(){
		BindPhoneSmsRequest req = new BindPhoneSmsRequest();
		req.mobileNo = mobileNumEdit.getText().toString().trim();
		RequestLauncher.doLoading(req, requestTag, new BindPhoneSmsCallback(this, this));
	}
	
	private void showCancelDialog(){
		final Dialog dialog = new Dialog(this, R.style.POSPassportDialog);
		View layout = View.inflate(this, R.layout.dialog_bind_phone, null);
		dialog.setContentView(layout);
		dialog.show();
		layout.findViewById(R.id.btn_ok).setOnClickListener(new DialogDismissListener(this, dialog));
		layout.findViewById(R.id.btn_cancel).setOnClickListener(new BindPhoneCancelListener(this));
	}
	
	/**
	 * Package-visible and final so that callback classes in this package can call it; ActivityMain
	 * is started before the application is asked to finish all activities.
	 */
	final void onBindSuccess(){
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		Intent i = new Intent(this, ActivityMain.class);
		startActivity(i);
		MyApplication.getInstance().finishAllActivities();
	}
	
	@Override
	public void onBackPressed(){
		showCancelDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_phone_iv_back:
			showCancelDialog();
			break;
		case R.id.bind_phone_bt_getSms:
			// The SMS request is sent only if the trimmed number passes isValidPhoneNumber;
			// otherwise a toast is shown and nothing is sent.
			if(QmfCommonUtils.isValidPhoneNumber(mobileNumEdit.getText().toString().trim())){
				requestSmsCode();
			}else{
				Toast.makeText(this, "请输入与正确的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.bind_phone_bt_bindPhone:
			// The number is not checked again here; the button is only enabled while both fields
			// hold text.
			submitBindPhone();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The start time is taken before the layout is inflated, so inflation time counts toward
		// the dwell time.
		startTime = System.currentTimeMillis();
		setContentView(R.layout.activity_bind_phone);
		initViews();
		
		Analytics.onEvent(this, "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		endTime = System.currentTimeMillis();
		// The dwell time is reported in whole seconds by integer division, e.g. 59,999 ms gives
		// 59.
		Analytics.onEventValue(this, "", null, (int) ((endTime - startTime) / 1000));
	}
	
}
