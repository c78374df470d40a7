/*
 * Collects a six-digit payment password for a credit card repayment and starts the payment chain
 * once the secure keyboard closes with six characters typed. onAttach binds to the hosting
 * repayment activity and registers KeyboardCloseReceiver, and initView wires the password field,
 * the six dot views and PwdTextWatcher, which drives the dots through dotHandler. When the
 * receiver sees a full password, requestTimeStamp runs, GetTimeStampCallback encrypts the password
 * with the server time and calls requestSecondBizChannel, and the callbacks chained from there end
 * in navigateToSuccess. The helpers and fields are package-private so those callbacks can reach
 * them.
 */
package com.chinaums.qmf3g.fragment.bankcard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.activity.functions.credit.ActivityCreditCardRepayments;
import com.chinaums.qmf3g.activity.newpaycenter.ActivityPaySuccess;
import com.chinaums.qmf3g.activity.setting.ActivityRetrievePayPW;
import com.chinaums.qmf3g.base.BaseFragment;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampRequest;
import com.chinaums.qmf3g.net.action.SecondBizChannelAction.SecondBizChannelRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.view.dialog.BasicDialog;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CreditCardPwdFragment extends BaseFragment implements View.OnClickListener
{
	PEEditText payPasswordInput;
	/**
	 * Dot views in password order; index i becomes visible once i+1 characters are typed, and
	 * PwdTextWatcher indexes exactly six entries.
	 */
	ArrayList<TextView> pwdDots = new ArrayList<TextView>();
	ActivityCreditCardRepayments activity3;
	/**
	 * Created with the fragment, so it runs on the thread that constructed it; onDestroyView
	 * clears its queue.
	 */
	Handler dotHandler = new PwdDotHandler(this);
	private BroadcastReceiver keyboardReceiver;

	final void navigateToSuccess(String amount, String orderId)
	{
		// The success screen gets the original amount string, not the cents value sent to the
		// server, and the repayment activity is then finished.
		Intent intent = new Intent(this.activity3, ActivityPaySuccess.class);
		intent.putExtra("amount", amount);
		intent.putExtra("orderId", orderId);
		this.startActivity(intent);
		this.activity3.finish();
	}

	final void requestSecondBizChannel(String pAccount, String issuerNo, String amount, String orderId, String personIdData)
	{
		SecondBizChannelRequest req = new SecondBizChannelRequest();
		// Converts yuan to cents through BigDecimal, e.g. " 12.5" trims to 12.5, moves to 1250 and
		// becomes "1250.0" as double text; a blank or non-numeric amount throws
		// NumberFormatException.
		req.amount = String.valueOf(new BigDecimal(amount.trim()).movePointRight(2).doubleValue());
		req.pAccount = pAccount;
		req.saleType = "34";
		
		RequestTag tag = activity3.getSynchronizedTag();
		// The callback carries the untouched amount and the ids so the later steps can reuse them.
		RequestLauncher.doLoading(req, tag,
				new SecondBizChannelCallback(this, activity3, tag, false, pAccount, issuerNo, orderId, personIdData, amount));
	}

	final void showConfirmDialog(String message, boolean cancelable, String leftLabel, String rightLabel, Runnable leftAction, Runnable rightAction)
	{
		BasicDialog dialog = (BasicDialog) DialogUtils.createWarningDialogWithButtons(this.activity3, message, cancelable, leftLabel,
				rightLabel, leftAction, rightAction);
		dialog.show();
		dialog.hiddenCloseView();
	}

	private void initPwdViews(View v)
	{
		this.payPasswordInput = (PEEditText) v.findViewById(R.id.pay_password);
		v.findViewById(R.id.icon_back).setOnClickListener(this);
		v.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
		clearPassword();
		
		TextView pwdDot1 = (TextView) v.findViewById(R.id.pwd1);
		TextView pwdDot2 = (TextView) v.findViewById(R.id.pwd2);
		TextView pwdDot3 = (TextView) v.findViewById(R.id.pwd3);
		TextView pwdDot4 = (TextView) v.findViewById(R.id.pwd4);
		TextView pwdDot5 = (TextView) v.findViewById(R.id.pwd5);
		TextView pwdDot6 = (TextView) v.findViewById(R.id.pwd6);
		this.pwdDots.add(pwdDot1);
		this.pwdDots.add(pwdDot2);
		this.pwdDots.add(pwdDot3);
		this.pwdDots.add(pwdDot4);
		this.pwdDots.add(pwdDot5);
		this.pwdDots.add(pwdDot6);
		
		payPasswordInput.addTextChangedListener(new PwdTextWatcher(this));
	}

	private void registerKeyboardReceiver()
	{
		this.keyboardReceiver = new KeyboardCloseReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melvitix.powerenter.action.Send_msg");
		// On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so
		// broadcasts from other apps are not delivered; older versions use the overload without
		// flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			this.activity.registerReceiver(keyboardReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			this.activity.registerReceiver(keyboardReceiver, filter);
	}

	@Override
	protected void initView(View v)
	{
		initPwdViews(v);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_credit_card_repayments_input_pwd;
	}

	protected void requestTimeStamp()
	{
		GetTimeStampRequest req = new GetTimeStampRequest();
		req.accountNo = UserSession.qmfUser.accountNo;
		req.pVer = "1.0";
		
		RequestTag tag = activity3.getSynchronizedTag();
		RequestLauncher.doLoading(req, tag,
				new GetTimeStampCallback(this, activity3, tag, false));
	}

	public void clearPassword()
	{
		// Does nothing until initPwdViews has found the field; otherwise it re-runs secure setup,
		// keyed by the activity's class name plus "password", and reopens the keyboard.
		if (payPasswordInput != null)
		{
			PasswordInputHelper.setupSecureInput(true, activity3.getClass()
					.getSimpleName() + "password", payPasswordInput,
					ServerConfig.prodKey, 8, false);
			payPasswordInput.openKeyboard();
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Throws ClassCastException unless the host is ActivityCreditCardRepayments; the receiver
		// registered next is unregistered in onDestroy.
		this.activity3 = (ActivityCreditCardRepayments) this.activity;
		this.registerKeyboardReceiver();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.icon_back:
			activity3.onBackPressed();
			break;
		case R.id.tv_forget_pwd:
			this.startActivity(new Intent(activity3, ActivityRetrievePayPW.class));
			break;
		}
	}

	@Override
	public void onDestroy()
	{
		if (keyboardReceiver != null)
		{
			this.activity.unregisterReceiver(keyboardReceiver);
		}

		PasswordInputHelper.releaseInput(payPasswordInput);
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Drops pending dot messages so the handler does not touch dot views after the view is
		// gone.
		dotHandler.removeCallbacksAndMessages(null);
	}
}
