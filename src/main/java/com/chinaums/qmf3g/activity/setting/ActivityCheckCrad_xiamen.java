/*
 * Card-details step of the pay-password reset, with two forms picked by the "cardType" extra. Type
 * "0" shows a secure password field, and type "1" shows CVN2 and expiry fields. Both require a
 * phone number. On "next" the inputs are validated, then a server timestamp is fetched. The
 * password field is encrypted with that timestamp, and only then does toNextStep open the SMS-code
 * screen (type "0") or the new-password screen (type "1"). A successful result from either is
 * passed back up the chain.
 */
package com.chinaums.qmf3g.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinaums.qmf3g.activity.functions.ActivitySetPassword;
import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ClearEditText;
import com.chinaums.qmf3g.view.NoDoubleClickButton;
import com.chinaums.qmf3g.view.dialog.XiamenDialog;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

/**
 * 重置支付密码--银行卡信息核验
 */
public class ActivityCheckCrad_xiamen extends BasicActivity implements View.OnClickListener
{
	/**
	 * Read once in onCreate; bindViews, checkElement and toNextStep all branch on it.
	 */
	private String cardType; // 卡类型 0-借记卡 1-信用卡
	private LinearLayout mLayout_jie, mLayout_dai;  // 借记卡和信用卡的布局

	PEEditText mPee_passwd;
	/**
	 * Holds the plain text after checkElement, then is replaced by the ciphertext in getTimeStamp
	 * before toNextStep sends it on.
	 */
	String mPwdSet;
	private String cvn2, avalibleDate, mobile; 
	private ClearEditText mEdt_cvn2, mEdt_avalibleDate, mEdt_mobile;
	private NoDoubleClickButton mBtn_next;
	private ImageView mImg_cvn2Tip, mImg_dateTip;

	/**
	 * Built on first use and then reused, so each tip dialog exists at most once per screen.
	 */
	private Dialog cvn2Dialog, dateDialog; 

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_checkcrad_xiamen, null);
		enableTitleBar();

		// Must be read before bindViews, which picks the visible layout from it.
		cardType = getIntent().getStringExtra("cardType");

		bindViews();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the secure password input set up in bindViews.
		PasswordInputHelper.releaseInput(mPee_passwd);
	}

	/**
	 * 查找控件，并设置监听
	 */
	private void bindViews()
	{
		titleBar.getTv_titleText().setText(getString(R.string.reset_pay_pwd));
		titleBar.getIv_back().setImageResource(R.drawable.icon_back);

		mLayout_jie = (LinearLayout) findViewById(R.id.layout_jie);  // 借记卡布局
		mPee_passwd = (PEEditText) findViewById(R.id.edt_passwd);

		mLayout_dai = (LinearLayout) findViewById(R.id.layout_dai);  // 信用卡布局
		mEdt_cvn2 = (ClearEditText) findViewById(R.id.edt_cvn2);
		mImg_cvn2Tip = (ImageView) findViewById(R.id.img_cvn2_tip);
		mImg_dateTip = (ImageView) findViewById(R.id.img_date_tip);
		mEdt_avalibleDate = (ClearEditText) findViewById(R.id.edt_avalibleDate);
		mEdt_mobile = (ClearEditText) findViewById(R.id.edt_mobile);

		mBtn_next = (NoDoubleClickButton) findViewById(R.id.btn_next);
		mBtn_next.setOnClickListener(this);
		mImg_cvn2Tip.setOnClickListener(this);
		mImg_dateTip.setOnClickListener(this);

		// A type other than "0" or "1" changes neither layout's visibility and sets up no secure
		// input.
		if (TextUtils.equals(cardType, "0"))
		{
			mLayout_jie.setVisibility(View.VISIBLE);
			mLayout_dai.setVisibility(View.GONE);

			PasswordInputHelper.setupSecureInput(true, ActivitySetPassword.class.getSimpleName() + "setpassword", mPee_passwd, ServerConfig.prodKey, 7, true);
		}
		else if (TextUtils.equals(cardType, "1"))
		{
			mLayout_jie.setVisibility(View.GONE);
			mLayout_dai.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 检查界面集
	 */
	private boolean checkElement()
	{
		// Every failure returns false at once, so isCheck is returned only after all checks pass
		// and is always true.
		boolean isCheck = true;

		// All four fields are read whatever the card type, each becoming "" when empty, so the
		// later checks and toNextStep never see null.
		mobile = TextUtils.isEmpty(mEdt_mobile.getText()) ? "" : mEdt_mobile.getText().toString();
		mPwdSet = TextUtils.isEmpty(mPee_passwd.getText()) ? "" : mPee_passwd.getText().toString();
		cvn2 = TextUtils.isEmpty(mEdt_cvn2.getText()) ? "" : mEdt_cvn2.getText().toString();
		avalibleDate = TextUtils.isEmpty(mEdt_avalibleDate.getText()) ? "" : mEdt_avalibleDate.getText().toString();

		if (TextUtils.equals(cardType, "0"))
		{
			if (TextUtils.isEmpty(mPwdSet))
			{
				showToast(getString(R.string.hint_bankcard_passwd));
				return false;
			}
			else
			{
				if (TextUtils.isEmpty(mobile))
				{
					showToast(R.string.mycard_input_cardinfo_phonenum_hint);
					return false;
				}
				else
				{
					if (!QmfCommonUtils.isValidPhoneNumber(mobile))
					{
						showToast(R.string.bankcard_info_cardphonenum_error_prompt);
						return false;
					}
				}
			}
		}
		else if (TextUtils.equals(cardType, "1"))
		{
			// CVN2 must be exactly three characters: "12" and "1234" both fail.
			if (TextUtils.isEmpty(cvn2) || cvn2.length() != 3)
			{
				showToast(getString(R.string.hit_input_cvn2));
				return false;
			}
			else
			{
				if (TextUtils.isEmpty(avalibleDate))
				{
					showToast(getString(R.string.hint_card_avalible_date));
					return false;
				}
			}
		}

		// For both types, and for any other type, the number must be 11 digits starting with 1,
		// e.g. a 10-digit number fails here.
		if (!mobile.matches("^1\\d{10}$"))
		{
			showToast(getString(R.string.register_tip_phone));
			return false;
		}

		return isCheck;
	}

	/**
	 * 取时间戳
	 */
	private void getTimeStamp()
	{
		GetTimeStampAction.GetTimeStampRequest request = new GetTimeStampAction.GetTimeStampRequest();

		request.accountNo = UserSession.qmfUser.accountNo;
		// The timestamp comes from the server rather than the device clock, tied to the session
		// account number.
		request.pVer = "1.0";

		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(request, tag, new DefaultRequestDialog(this, tag, false)
		{
			@Override
			public void onSuccess(BaseResponse baseResponse)
			{
				GetTimeStampAction.GetTimeStampResponse resp = baseResponse.fromJsonString(GetTimeStampAction.GetTimeStampResponse.class);

				if (!resp.hasError())
				{
					// The millisecond timestamp is turned into its decimal string and used as the
					// encryption input in the next steps.
					String hexStamp = String.valueOf(resp.unixTimestampInMilliseconds);
					if (!TextUtils.isEmpty(hexStamp))
					{
						// 以服务器时间戳加密密码
						mPee_passwd.setEncryptFactor("0");
						// mPwdSet now holds the ciphertext, which toNextStep passes on as
						// "cardPasswd".
						mPwdSet = mPee_passwd.getCiphertext(hexStamp);
						// The next screen opens only after a timestamp arrives without error; on
						// error only a toast appears, if the server gave text.
						toNextStep();
					}
				}
				else
				{
					if (!TextUtils.isEmpty(resp.errInfo))
					{
						showToast(resp.errInfo);
					}
				}
			}
		});

	}

	/**
	 * 显示CVN2弹出框
	 */
	private void showCvn2Dialog()
	{
		if (cvn2Dialog == null)
		{
			LinearLayout layout = new LinearLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			int margin = getResources().getDimensionPixelSize(R.dimen.public_space_value_36);
			params.setMargins(margin, margin, margin, margin);

			ImageView img = new ImageView(this);
			layout.addView(img, params);
			img.setImageResource(R.drawable.image_cvn2_tip);

			XiamenDialog.Builder builder = new XiamenDialog.Builder(this);
			cvn2Dialog = builder.injcetLayout(layout, null).build();

		}

		// The isShowing check stops repeated taps from showing the dialog again while it is open.
		if (!cvn2Dialog.isShowing())
		{
			cvn2Dialog.show();
		}
	}

	/**
	 * 显示有效期弹出框
	 */
	private void showDateDialog()
	{
		// Same lazy build as the CVN2 dialog, differing only in the image shown.
		if (dateDialog == null)
		{
			LinearLayout layout = new LinearLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			int margin = getResources().getDimensionPixelSize(R.dimen.public_space_value_36);
			params.setMargins(margin, margin, margin, margin);

			ImageView img = new ImageView(this);
			layout.addView(img, params);
			img.setImageResource(R.drawable.img_card_avalible_date);

			XiamenDialog.Builder builder = new XiamenDialog.Builder(this);
			dateDialog = builder.injcetLayout(layout, null).build();

		}

		if (!dateDialog.isShowing())
		{
			dateDialog.show();
		}
	}

	/**
	 * 跳转下一个界面
	 */
	final void toNextStep()
	{
		Intent intent = new Intent();
		// Card number, type and verify flag are copied from the incoming intent; mobile is the
		// number just checked on this screen.
		intent.putExtra("cardNo", getIntent().getStringExtra("cardNo"));
		intent.putExtra("cardType", getIntent().getStringExtra("cardType"));  
		intent.putExtra("canVerify", getIntent().getStringExtra("canVerify")); 
		intent.putExtra("mobile", mobile);

		// Type "0" goes to the SMS-code screen with the encrypted password, and type "1" goes
		// straight to the new-password screen with CVN2 and expiry; for any other type nothing is
		// started.
		if (TextUtils.equals(cardType, "0"))
		{
			intent.setClass(this, ActivityCheckBankMobile_xianmen.class);
			intent.putExtra("cardPasswd", mPwdSet); 
			startActivityForResult(intent, 1);
		}
		else if (TextUtils.equals(cardType, "1"))
		{
			intent.setClass(this, ActivityResetPayPwdNew_xianmen.class);
			intent.putExtra("cvn2", cvn2); 
			intent.putExtra("avalibleDate", avalibleDate); 
			startActivityForResult(intent, 1);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			// On success the RESULT_OK is passed up, so the card-check screen also closes.
			case 1:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btn_next)
		{
			// The timestamp request, and so the move to the next screen, starts only after every
			// field passes checkElement.
			if (checkElement())
			{
				getTimeStamp();
			}
		}
		else if (v.getId() == R.id.img_cvn2_tip)
		{
			showCvn2Dialog();
		}
		else if (v.getId() == R.id.img_date_tip)
		{
			showDateDialog();
		}
	}
}
