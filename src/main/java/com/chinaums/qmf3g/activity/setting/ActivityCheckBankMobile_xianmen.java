/*
 * Second-to-last step of the pay-password reset, reached from the card-check screen for the card
 * type "0" path: it requests an SMS code for the "mobile" extra and collects the code the user
 * types. A one-second timer relabels the send button with the time left and re-enables it when
 * stopped; a failed send stops it early. The "next" button forwards every extra received from the
 * previous screen, plus the typed code, to the new-password screen. A successful result from that
 * screen is passed back up.
 */
package com.chinaums.qmf3g.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetVerifyCodeAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.TimerHandler;
import com.chinaums.qmf3g.util.TimerListener;
import com.chinaums.qmf3g.view.ClearEditText;
import com.chinaums.qmf3g.view.NoDoubleClickButton;
import com.xm.xmsmk.R;

/**
 * 重置支付密码--手机验证码校验
 */
public class ActivityCheckBankMobile_xianmen extends BasicActivity implements View.OnClickListener
{
	/**
	 * Holds only the typed SMS code; it is read when "next" is tapped.
	 */
	private ClearEditText mEdt_verifyCode;// 验证码
	NoDoubleClickButton mBtn_getVerifyCode;
	private NoDoubleClickButton mBtn_next;

	/**
	 * verifyCode is set on each "next" tap; mobileNo is never assigned here, and the phone number
	 * is always taken from the "mobile" intent extra.
	 */
	private String verifyCode, mobileNo;

	/**
	 * Created in bindViews, so it is null only if the activity is destroyed before bindViews ran,
	 * which the null check in onDestroy covers.
	 */
	TimerHandler timerHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_checkbank_mobile_xianmen, null);

		enableTitleBar();
		bindViews();
	}

	/**
	 * Request code 1 is the new-password screen; on RESULT_OK this screen also returns RESULT_OK
	 * and closes, so the whole reset chain unwinds to the first screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case 1:
				setResult(RESULT_OK);
				finish();
			}
		}

	}

	@Override
	protected void onDestroy()
	{
		// Stopping the timer keeps its listener from updating the send button of a destroyed
		// screen.
		if (timerHandler != null)
		{
			timerHandler.stop();
		}
		super.onDestroy();
	}

	/**
	 * 查找控件，并设置监听
	 */
	private void bindViews()
	{
		titleBar.getTv_titleText().setText(getString(R.string.reset_pay_pwd));
		titleBar.getIv_back().setImageResource(R.drawable.icon_back);

		mEdt_verifyCode = (ClearEditText) findViewById(R.id.edt_verifyCode);
		mBtn_getVerifyCode = (NoDoubleClickButton) findViewById(R.id.btn_getVerifyCode);
		mBtn_next = (NoDoubleClickButton) findViewById(R.id.btn_next);

		mBtn_getVerifyCode.setOnClickListener(this);
		mBtn_next.setOnClickListener(this);

		// onChange shows time / 1000 between two string resources, so a time of 59000 appears as
		// 59.
		timerHandler = new TimerHandler(1000, 60000, TimerHandler.ORDER.DESC, new TimerListener()
		{
			@Override
			public void onChange(long time)
			{
				mBtn_getVerifyCode.setText(getString(R.string.register_resend_l) + time / 1000 + getString(R.string.register_resend_r));
			}

			// Runs when the timer stops, including the stop called from onError, and puts the
			// button back to its resend state.
			@Override
			public void onStop()
			{
				mBtn_getVerifyCode.setEnabled(true);
				mBtn_getVerifyCode.setText(R.string.register_resend_sms);
			}
		});
	}

	/**
	 * 发送验证码
	 */
	private void snedVerifyCodeRequest()
	{
		GetVerifyCodeAction.GetVerifyCodeRequest request = new GetVerifyCodeAction.GetVerifyCodeRequest();

		// The code is sent to the number passed in by the previous screen, not to anything typed
		// on this screen.
		request.mobileNo = getIntent().getStringExtra("mobile");

		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(request, tag, new DefaultRequestDialog(this, tag, false)
		{

			// On failure the countdown started in onClick is undone, so the user can ask for a
			// code again at once.
			@Override
			public void onError(BaseResponse baseResponse, String errcode, String errinfo)
			{
				super.onError(baseResponse, errcode, errinfo);
				timerHandler.stop();
				mBtn_getVerifyCode.setEnabled(true);
				mBtn_getVerifyCode.setText(R.string.register_resend_sms);
			}

			@Override
			public void onSuccess(BaseResponse baseResponse)
			{
				// The success callback can still carry a server error, so the toast shows either
				// the sent message or the server's error text.
				if (!baseResponse.hasError())
				{
					showToast(getString(R.string.tip_verify_succeed));
				}
				else
				{
					showToast(baseResponse.getErrorInfo());
				}
			}
		});

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// The button is disabled and the timer started right after the request is launched;
		// onError reverses both if sending fails.
		case R.id.btn_getVerifyCode:
			snedVerifyCodeRequest(); 

			mBtn_getVerifyCode.setEnabled(false); 

			timerHandler.start(); 

			break;
		case R.id.btn_next:

			// The typed code is trimmed, so input of only spaces counts as empty and gets the
			// prompt toast.
			verifyCode = TextUtils.isEmpty(mEdt_verifyCode.getText()) ? "" : mEdt_verifyCode.getText().toString().trim();

			if (TextUtils.isEmpty(verifyCode))
			{
				showToast(R.string.register_tip_verify_code);
			}
			else
			{
				Intent intent = new Intent(ActivityCheckBankMobile_xianmen.this, ActivityResetPayPwdNew_xianmen.class);
				intent.putExtra("cardPasswd", getIntent().getStringExtra("cardPasswd")); 
				intent.putExtra("cardType", getIntent().getStringExtra("cardType")); 
				intent.putExtra("canVerify", getIntent().getStringExtra("canVerify")); 
				intent.putExtra("cardNo", getIntent().getStringExtra("cardNo")); 
				intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
				intent.putExtra("verifyCode", verifyCode);
				startActivityForResult(intent, 1);

			}

			break;

		default:
			break;
		}
	}
}
