/*
 * Runs authorization before payment: the send button starts an SMS task, the confirm button starts
 * OpenIdTask with the typed code, and a follow-up UcCheckTask checks payment permission. Tasks
 * report through postMessage, and handleMessage moves the flow on: 95 starts the resend countdown,
 * 94 stores the openId reply and starts the permission check, 93 hands off to the bank card
 * dialog, and 99 finishes through closeDialog. Both the cancel button and closeDialog end in
 * finishOwner, which stops the timer, dismisses the dialogs and finishes the host activity when
 * findActivity returns one.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.bean.RespBean;
import com.fenbetor.ylzpayment.sdk.callback.OnResultListener;
import com.fenbetor.ylzpayment.sdk.drawable.background.GradientBackground;
import com.fenbetor.ylzpayment.sdk.drawable.button.ButtonBackground;
import com.fenbetor.ylzpayment.sdk.pay.PayConfig;
import com.fenbetor.ylzpayment.sdk.pay.PayManager;
import com.fenbetor.ylzpayment.sdk.ui.drawable.DialogBackgroundDrawable;
import com.fenbetor.ylzpayment.sdk.util.DensityUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 健康通授权：向预留手机号发送验证码（sendSMS），校验后取得 openId（getOpenId），
 * 再检查支付权限（hasUcOrPd）；缺少绑卡或支付密码时转绑卡对话框。
 */
public class PayFlow extends BaseDialog implements Handler.Callback, View.OnClickListener {

	private final OnResultListener callback;
	private final Handler handler = new Handler(this);
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * Request fields for the SMS task; case 95 in handleMessage also reads lockSecond from this
	 * map.
	 */
	Map<String, String> smsParams = new HashMap<String, String>();
	/**
	 * Raw JSON reply stored by case 94 and parsed by closeDialog for entity.openId.
	 */
	String openIdResponse;
	EditText verCodeInput;
	private TextView phoneView;
	private Button sendButton;
	private Button confirmButton;
	private Timer countdownTimer;
	/**
	 * True while a countdown runs, so an error (98) does not re-enable the send button
	 * mid-countdown.
	 */
	private boolean counting;
	private BankCardDialog bankCardDialog;

	public PayFlow(Context context, OnResultListener callback) {
		super(context);
		this.callback = callback;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		setContentView(buildContentView(context), new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private View buildContentView(Context context) {
		int padding = DensityUtil.dip2px(context, 16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundDrawable(new DialogBackgroundDrawable(context));
		root.setPadding(padding, padding, padding, padding);

		TextView titleView = new TextView(context);
		titleView.setText("健康通授权");
		titleView.setTextSize(17);
		titleView.setTextColor(Color.parseColor("#000000"));
		titleView.setGravity(Gravity.CENTER);
		root.addView(titleView);

		phoneView = new TextView(context);
		phoneView.setTextSize(15);
		phoneView.setTextColor(Color.parseColor("#353535"));
		phoneView.setPadding(0, padding, 0, padding);
		root.addView(phoneView);

		LinearLayout codeRow = new LinearLayout(context);
		codeRow.setOrientation(LinearLayout.HORIZONTAL);
		verCodeInput = new EditText(context);
		verCodeInput.setBackgroundDrawable(new GradientBackground(context));
		verCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Caps the code at 7 characters; the keyboard is numeric, and this filter limits only
		// length.
		verCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
		verCodeInput.setHint("请输入验证码");
		verCodeInput.setTextSize(15);
		verCodeInput.setPadding(DensityUtil.dip2px(context, 8), 0, 0, 0);
		LinearLayout.LayoutParams codeLp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 45));
		codeLp.weight = 1;
		codeRow.addView(verCodeInput, codeLp);
		sendButton = new Button(context);
		sendButton.setText("发送验证码");
		sendButton.setTextColor(Color.WHITE);
		sendButton.setBackgroundDrawable(new ButtonBackground(context));
		sendButton.setOnClickListener(this);
		LinearLayout.LayoutParams sendLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 100), DensityUtil.dip2px(context, 45));
		sendLp.leftMargin = DensityUtil.dip2px(context, 8);
		codeRow.addView(sendButton, sendLp);
		root.addView(codeRow);

		LinearLayout buttonRow = new LinearLayout(context);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setPadding(0, padding, 0, 0);
		Button cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setTag("cancel");
		cancelButton.setOnClickListener(this);
		LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 45));
		cancelLp.weight = 1;
		buttonRow.addView(cancelButton, cancelLp);
		confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setBackgroundDrawable(new ButtonBackground(context));
		confirmButton.setOnClickListener(this);
		LinearLayout.LayoutParams confirmLp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 45));
		confirmLp.weight = 1;
		confirmLp.leftMargin = DensityUtil.dip2px(context, 8);
		buttonRow.addView(confirmButton, confirmLp);
		root.addView(buttonRow);
		return root;
	}

	/**
	 * Null keeps the current map; the same map object is later passed to the bank card dialog in
	 * case 93.
	 */
	public void setParams(Map<String, String> params) {
		if (params != null) {
			this.params = params;
		}
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void showDialog() {
		String phone = params.get("mobilePhone");
		phoneView.setText(TextUtils.isEmpty(phone) ? "验证码将发送到您的预留手机" : "验证码将发送到手机 " + phone);
		show();
	}

	final void postMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity and cancel by its tag, since cancelButton is not kept in
		// a field.
		if (v == sendButton) {
			smsParams.put("mobilePhone", params.get("mobilePhone"));
			if (params.get("signTn") != null) {
				smsParams.put("signTn", params.get("signTn"));
			}
			// Stays disabled until the countdown ends (97) or an error arrives outside a countdown
			// (98).
			sendButton.setEnabled(false);
			loadingDialog.showLoading("正在发送验证码");
			new SmsSendTask(this).start();
		} else if (v == confirmButton) {
			// An empty code is rejected locally without starting the network task.
			if (TextUtils.isEmpty(verCodeInput.getText())) {
				showToast("验证码不能为空");
				return;
			}
			loadingDialog.showLoading("正在验证");
			new OpenIdTask(this).start();
		} else if ("cancel".equals(v.getTag())) {
			PayManager.sendResult(false, RespBean.ERR_USER_CANCEL, "用户取消");
			finishOwner();
		}
	}

	private void startCountdown(int seconds) {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		counting = true;
		// A one-element array lets the anonymous task decrement the count. With 60 seconds it
		// posts 60S, 59S and so on down to 0S, 61 ticks one second apart, then on the next tick
		// posts 97 and cancels itself.
		final int[] remaining = {seconds};
		countdownTimer = new Timer();
		countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (remaining[0] >= 0) {
					postMessage(96, (remaining[0]--) + "S");
				} else {
					postMessage(97, "");
					cancel();
				}
			}
		}, 0, 1000);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 93:
			// Created once and reused, so repeated handoffs show the same bank card dialog.
			if (bankCardDialog == null) {
				bankCardDialog = new BankCardDialog(getContext(), callback);
			}
			bankCardDialog.setResultMap(params);
			// msg.obj carries the map for the bank card dialog, and this dialog is passed along as
			// its parent.
			bankCardDialog.showWithParent((Map) msg.obj, this);
			break;
		case 94:
			openIdResponse = (String) msg.obj;
			loadingDialog.showLoading("正在检查支付权限");
			new UcCheckTask(this).start();
			break;
		case 95:
			showToast((String) msg.obj);
			// Default when lockSecond is missing or not a number: parseDouble(null) throws and is
			// caught, keeping 60, while a value such as 90.0 becomes 90.
			int seconds = 60;
			try {
				seconds = (int) Double.parseDouble(smsParams.get("lockSecond"));
			} catch (Exception e) {
				// 没有返回锁定时间时按 60 秒
			}
			startCountdown(seconds);
			break;
		case 96:
			sendButton.setText((String) msg.obj);
			break;
		case 97:
			counting = false;
			sendButton.setEnabled(true);
			sendButton.setText("重新发送");
			break;
		case 98:
			// During a countdown the button stays disabled, but the error text is still shown.
			if (!counting) {
				sendButton.setEnabled(true);
			}
			if (msg.obj != null) {
				showToast(msg.obj.toString());
			}
			break;
		case 99:
			closeDialog();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 授权完成：保存 openId，把成功结果交给宿主并关闭界面。
	 */
	@Override
	public void closeDialog() {
		try {
			// A null reply or a missing entity throws into the catch, which reports failure; a
			// missing openId inside entity does not throw.
			Map response = new Gson().fromJson(openIdResponse, Map.class);
			Map entity = (Map) response.get("entity");
			// Stored statically, where PayDialog.showDialog reads it as its login check.
			PayConfig.openId = (String) entity.get("openId");
		} catch (Exception e) {
			PayManager.sendResult(false, RespBean.ERR_NO_RESULT, "授权失败");
			finishOwner();
			return;
		}
		// Success is reported twice: to PayManager, and to this dialog's callback as type 3.
		PayManager.sendResult(true, RespBean.ERR_OK, "授权成功");
		callback.onResult(ErrorMessages.buildResult("3", ""));
		finishOwner();
	}

	private void finishOwner() {
		// The timer is null if no code was ever sent, hence the check.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		loadingDialog.dismissSafely();
		dismiss();
		Activity owner = findActivity();
		if (owner != null) {
			owner.finish();
		}
	}
}
