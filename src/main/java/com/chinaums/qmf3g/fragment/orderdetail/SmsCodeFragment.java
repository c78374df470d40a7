/*
 * Collects the SMS verification code for a checkout. The code is requested as soon as the view is
 * built, and again from the resend button, which the countdown disables while it runs. The SMS
 * goes to the card's phone for itemType 0 and to the user's mobile otherwise. Confirming a
 * six-character code stores it in the host's subjectTitle, where the pay requests read it, then
 * resets this page and switches the host to the password fragment.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.newpaycenter.ActivityNewPaycenter;
import com.chinaums.qmf3g.base.BaseFragment;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.PayCenterSmsCodeAction.QuickPaySmsCodeRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ClearEditText;
import com.xm.xmsmk.R;

public class SmsCodeFragment extends BaseFragment implements View.OnClickListener{
	ActivityNewPaycenter activity5;	
	private ClearEditText codeInput;
	private ImageView backButton;
	private TextView confirmButton;
	private TextView hintText;
	TextView getCodeButton;
	private SmsCountDownTimer countDownTimer;
	
/**
 * 根据手机号构造短信输入提示语句
 */
	private CharSequence buildHintText(String mobileNo)
	{
		// For example, mobileNo "13812345678" puts "138****5678" between the two prompt strings.
		String res;
		if(TextUtils.isEmpty(mobileNo)){
			showToast(getString(R.string.paycenter_empty_phone_number_tip));
			hintText.setVisibility(View.GONE);
			res = "";
		}else{
			hintText.setVisibility(View.VISIBLE);
			// This local variable shadows the hintText field, so the field's setVisibility call
			// must stay above it.
			StringBuffer hintText = new StringBuffer();
			hintText.append(getString(R.string.input_smscode_prompt_front)
					+ mobileNo.substring(0, 3).toString()+"****"
					+ mobileNo.substring(mobileNo.length() - 4).toString()
					+ getString(R.string.paycenter_receive_sms_tip));
			res = hintText.toString();
		}
		return res;
	}
	
/**
 * 控件初始化，控件资源ID绑定
 */
	private void bindViews(View contentView){
		backButton = (ImageView) contentView.findViewById(R.id.icon_back);
		confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
		hintText = (TextView) contentView.findViewById(R.id.tv_input_sms_hint);
		getCodeButton = (TextView) contentView.findViewById(R.id.tv_getVerifyCode);
		codeInput = (ClearEditText) contentView.findViewById(R.id.ev_input_verifycode);

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		
		// Uses the same phone choice as requestSmsCode, so the number shown matches the one the
		// code is sent to.
		hintText.setText(buildHintText(activity5.selectedCard.itemType == 0 ?
				activity5.selectedCard.cardInfo.cardPhone
				: UserSession.qmfUser.mobile));
	}
	
/**
 * 请求短信验证码
 */
	private void requestSmsCode(){
		QuickPaySmsCodeRequest request = new QuickPaySmsCodeRequest();
		request.amount = activity5.amount;
		request.mobileNo = activity5.selectedCard.itemType == 0 ?
				activity5.selectedCard.cardInfo.cardPhone
				: UserSession.qmfUser.mobile;
			final RequestTag tag = activity5.getSynchronizedTag();
			RequestLauncher.doLoading(request, tag, new SmsCodeCallback(this,activity5, tag, false));
	}

/**
 * 开始短信验证码发送倒计时
 */
	 final void startCountDown() {
		if (countDownTimer == null) {
			// Created once with a 60000 ms span and 1000 ms ticks, then reused on later sends.
			countDownTimer = new SmsCountDownTimer(this, 60000L, 1000L);
		}
		countDownTimer.start();
	}
	
/**
 * 取消短信验证码发送倒计时，发送状态复位
 */
	final void resetGetCodeButton() {
		getCodeButton.setText(getString(R.string.paycenter_reset_sms));
		getCodeButton.setTextColor(activity5.getResources().getColor(R.color.orange));
		getCodeButton.setEnabled(true);
	}

	
	@Override
	protected void initView(View contentView) {
		// activity5 is set before bindViews because the hint reads the selected card from it.
		this.activity5 = (ActivityNewPaycenter) activity;
		this.bindViews(contentView);
		this.requestSmsCode();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_input_sms_code;
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.tv_getVerifyCode:////获取验证码 
			requestSmsCode();//请求短信验证码
			break;
		case R.id.icon_back:
			// The timer is stopped first so that later ticks cannot disable the button again after
			// it is reset.
			if (this.countDownTimer != null) {//停止倒计时
				this.countDownTimer.cancel();
			}
			resetGetCodeButton();  //重置发送按钮
			activity5.onBackPressed();
			break;
		case R.id.tv_confirm:
			// Input of any other length only toasts a format tip and stays on this page.
			if (this.codeInput.getText().length() != 6) {
				this.showToast(getString(R.string.mycard_input_verifycode_formError_prompt)); //输入验证码格式错误
				return;
			} else {//输入符合条件
				activity5.subjectTitle = codeInput.getText().toString().replace(" ", "");//获取到短信验证码
				activity5.hiddenInput();  //隐藏软键盘
				if (this.countDownTimer != null) {
					countDownTimer.cancel();  //如果不为null,则停止
				}
				resetGetCodeButton(); //重置button
				// Clearing the field and resetting the button leave the page ready if it is shown
				// again.
				codeInput.setText("");//将验证码框内容清空
				activity5.showPaycenterFragment("input_pwd");
				break;
			}
		}
		
	}//点击确定，进入密码界面

}
