/*
 * First screen of the pay-password reset: on opening, it asks the server to check the logged-in
 * user's card number. The parsed reply is kept in resp. Its canVerifyFlag decides whether the
 * card-number field is filled from the session and locked, or left editable. "Next" passes the
 * field's card number, plus resp's card type and flag, to the card-details screen. A successful
 * result from that screen closes this one.
 */
package com.chinaums.qmf3g.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.ActivitySupportCard;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.BankCardCertificationAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ClearEditText;
import com.chinaums.qmf3g.view.NoDoubleClickButton;
import com.xm.xmsmk.R;

/**
 * 重置支付密码--银行卡核验
 */
public class ActivityCheckCardIdentifyState_xianmen extends BasicActivity implements View.OnClickListener
{
	private ClearEditText mEdt_bankCardNo;
	NoDoubleClickButton mBtn_next;
	private TextView mTv_supportBank;
	/**
	 * Stays null until the check request succeeds with a parsable reply; toNextStep reads cardType
	 * and canVerifyFlag from it.
	 */
	BankCardCertificationAction.BankCardCertificationResponse resp;  // 银行卡核验结果(卡类型与是否可核验)

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_checkcard_identifystate_xianmen, null);
		enableTitleBar();

		bindViews();

		// Runs right after bindViews, because the success callback uses mBtn_next and
		// mEdt_bankCardNo.
		queryBankCardCertification();

	}

	/**
	 * 查找控件，并设置监听
	 */
	private void bindViews()
	{
		titleBar.getTv_titleText().setText(getString(R.string.reset_pay_pwd));
		titleBar.getIv_back().setImageResource(R.drawable.icon_back);

		mEdt_bankCardNo = (ClearEditText) findViewById(R.id.edt_bankCardNo);
		mBtn_next = (NoDoubleClickButton) findViewById(R.id.btn_next);
		mTv_supportBank = (TextView) findViewById(R.id.tv_supportBank); 

		mBtn_next.setOnClickListener(this);
		mTv_supportBank.setOnClickListener(this);
	}

	/**
	 * 初始化界面集
	 */
	final void initData(boolean isReadOnly)
	{
		// With no session user, nothing is changed and the field keeps its layout state.
		QmfUserInfoBean user = UserSession.qmfUser;
		if (UserSession.qmfUser != null)
		{
			if (isReadOnly)
			{
				// In read-only mode the session card number replaces whatever was typed, and the
				// clear icon is hidden so it cannot be wiped.
				mEdt_bankCardNo.setText(user.cardNo);

				mEdt_bankCardNo.setEnabled(false);
				mEdt_bankCardNo.setClearIconVisible(false);
			}
			else
			{
				mEdt_bankCardNo.setEnabled(true);
				mEdt_bankCardNo.setClearIconVisible(true);
			}

		}

	}

	/**
	 * 银行卡核验
	 */
	private void queryBankCardCertification()
	{
		BankCardCertificationAction.BankCardCertificationRequest request = new BankCardCertificationAction.BankCardCertificationRequest();

		// Reads cardNo directly from UserSession.qmfUser, so a logged-in session is a precondition
		// of opening this screen.
		request.cardNo = UserSession.qmfUser.cardNo;

		RequestTag tag = getSynchronizedTag();
		RequestLauncher.doLoading(request, tag, new DefaultRequestDialog(this, tag, false)
		{

			@Override
			public void onSuccess(BaseResponse baseResponse)
			{
				// The reply is parsed again from the raw JSON into the specific response type so
				// cardType and canVerifyFlag can be read.
				resp = BaseResponse.fromJsonString(baseResponse._rawJson, BankCardCertificationAction.BankCardCertificationResponse.class);

				if (resp != null)
				{
					mBtn_next.setEnabled(true);
					// Only the exact string "1" locks the field; any other value, or null, leaves
					// it editable.
					initData(TextUtils.equals(resp.canVerifyFlag, "1"));
				}
			}

		});
	}

	private void toNextStep()
	{
		// Only emptiness is checked here; the number is sent on as typed, with no format check.
		if (!TextUtils.isEmpty(mEdt_bankCardNo.getText()))
		{
			Intent intent = new Intent(ActivityCheckCardIdentifyState_xianmen.this, ActivityCheckCrad_xiamen.class);
			intent.putExtra("cardNo", mEdt_bankCardNo.getText().toString());
			intent.putExtra("cardType", resp.cardType); 
			intent.putExtra("canVerify", resp.canVerifyFlag); 
			startActivityForResult(intent, 1);
		}
		else
		{
			showToast(getString(R.string.plz_input_avalible_cardno));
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
			// No setResult here: this screen is the first of the chain and simply closes once the
			// reset has finished further down.
			case 1:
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
		switch (v.getId())
		{
		case R.id.btn_next:
			toNextStep();
			break;
		case R.id.tv_supportBank:
			// Opens the supported-bank list with fixed extras and no result expected.
			Intent intent = new Intent();
			intent.putExtra("pageFrom", "bindCard");
			intent.putExtra("businessType", "99");
			intent.putExtra("cardType", "2");
			intent.setClass(ActivityCheckCardIdentifyState_xianmen.this, ActivitySupportCard.class);
			startActivity(intent);

			break;
		default:
			break;
		}
	}
}
