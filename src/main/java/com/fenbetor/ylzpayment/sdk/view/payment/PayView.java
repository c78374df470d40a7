/*
 * Runs the set-password dialog: two password fields, an SMS code field with a send button, an
 * inline error line and a submit button. retryRequest starts a one-second countdown task and sends
 * the sendSMS request on a worker thread, and submitPassword hands off to PasswordSetThread. Both
 * report through sendMessage to handleMessage on the handler's thread. Code 94 means the password
 * was set and ends the dialog with a type 3 result, 96 and 97 drive the send button text, and 98
 * shows an error inline.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.callback.OnResultListener;
import com.fenbetor.ylzpayment.sdk.drawable.background.GradientBackground;
import com.fenbetor.ylzpayment.sdk.drawable.button.ButtonBackground;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.DensityUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.ui.drawable.DialogBackgroundDrawable;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 设置登录密码：输入两次密码和短信验证码后提交（PasswordSetThread）。
 */
public class PayView extends BaseDialog implements Handler.Callback {

	private final OnResultListener callback;
	private final Handler handler = new Handler(this);
	/**
	 * Null-guarded by setRequestParams; the SMS request reads mobilePhone from it.
	 */
	private Map<String, String> requestParams = new HashMap<String, String>();
	EditText passwordInput;
	EditText confirmPasswordInput;
	EditText smsCodeInput;
	/**
	 * Replaced on each resend because a cancelled Timer cannot schedule again.
	 */
	Timer countdownTimer = new Timer();
	private Button sendButton;
	private TextView errorView;

	public PayView(Context context, OnResultListener callback) {
		super(context);
		this.callback = callback;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Only outside touches are blocked; setCancelable is not turned off here, so the back key
		// still cancels.
		setCanceledOnTouchOutside(false);
		int padding = DensityUtil.dip2px(context, 16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundDrawable(new DialogBackgroundDrawable(context));
		root.setPadding(padding, padding, padding, padding);

		TextView titleView = new TextView(context);
		titleView.setText("设置密码");
		titleView.setTextSize(17);
		titleView.setTextColor(Color.parseColor("#000000"));
		titleView.setGravity(Gravity.CENTER);
		root.addView(titleView);

		// Both password fields come from addInput, and the password input variation hides the
		// typed text.
		passwordInput = addInput(root, "请输入密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordInput = addInput(root, "请再次输入密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		LinearLayout codeRow = new LinearLayout(context);
		codeRow.setOrientation(LinearLayout.HORIZONTAL);
		smsCodeInput = new EditText(context);
		smsCodeInput.setBackgroundDrawable(new GradientBackground(context));
		smsCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		smsCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
		smsCodeInput.setHint("请输入验证码");
		LinearLayout.LayoutParams codeLp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 45));
		codeLp.weight = 1;
		codeLp.topMargin = DensityUtil.dip2px(context, 10);
		codeRow.addView(smsCodeInput, codeLp);
		sendButton = new Button(context);
		sendButton.setText("发送验证码");
		sendButton.setTextColor(Color.WHITE);
		sendButton.setBackgroundDrawable(new ButtonBackground(context));
		sendButton.setOnClickListener(new PayViewRetryClickListener(this));
		LinearLayout.LayoutParams sendLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 100), DensityUtil.dip2px(context, 45));
		sendLp.leftMargin = DensityUtil.dip2px(context, 8);
		sendLp.topMargin = DensityUtil.dip2px(context, 10);
		codeRow.addView(sendButton, sendLp);
		root.addView(codeRow);

		errorView = new TextView(context);
		errorView.setTextColor(Color.parseColor("#e64340"));
		errorView.setTextSize(13);
		errorView.setPadding(0, DensityUtil.dip2px(context, 6), 0, 0);
		root.addView(errorView);

		Button submitButton = new Button(context);
		submitButton.setText("确定");
		submitButton.setTextColor(Color.WHITE);
		submitButton.setBackgroundDrawable(new ButtonBackground(context));
		submitButton.setOnClickListener(new PasswordSubmitListener(this));
		LinearLayout.LayoutParams submitLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
		submitLp.topMargin = DensityUtil.dip2px(context, 10);
		root.addView(submitButton, submitLp);

		setContentView(root, new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 300), LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Adds a full-width single-line field with a 10dp top gap to root and returns it so the caller
	 * can keep a reference.
	 */
	private EditText addInput(LinearLayout root, String hint, int inputType) {
		EditText edit = new EditText(getContext());
		edit.setBackgroundDrawable(new GradientBackground(getContext()));
		edit.setInputType(inputType);
		edit.setHint(hint);
		edit.setSingleLine(true);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 45));
		lp.topMargin = DensityUtil.dip2px(getContext(), 10);
		root.addView(edit, lp);
		return edit;
	}

	public void setRequestParams(Map<String, String> params) {
		if (params != null) {
			requestParams = params;
		}
	}

	Map<String, String> getRequestParams() {
		return requestParams;
	}

	int getCountdownSeconds() {
		return Constants.COUNTDOWN_SECONDS;
	}

	/**
	 * Public entry for worker threads; the message is handled on the handler's looper thread, not
	 * the caller's.
	 */
	public void sendMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	void showError(String message) {
		errorView.setText(message);
	}

	void submitPassword() {
		// Clears any earlier error before the new attempt so stale text is not shown beside the
		// spinner.
		showError("");
		loadingDialog.showLoading("正在提交");
		new PasswordSetThread(this).start();
	}

	/** 发送（或重新发送）短信验证码，并开始倒计时。 */
	void retryRequest() {
		// Locked before the request starts, so taps are ignored until case 97 unlocks the button.
		sendButton.setClickable(false);
		// The countdown starts at once, whether or not the SMS request later succeeds.
		countdownTimer.cancel();
		countdownTimer = new Timer();
		countdownTimer.schedule(new PasswordCountdownTask(this), 0L, 1000L);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Gson gson = new Gson();
					Map<String, String> smsParams = new HashMap<String, String>();
					smsParams.put("mobilePhone", requestParams.get("mobilePhone"));
					// A fixed type code is sent with every SMS request from this dialog.
					smsParams.put("type", "006");
					String key = RandomStringUtil.generate(Constants.RANDOM_KEY_LENGTH);
					String response = CryptoUtil.sendRequest(gson.toJson(ErrorMessages.buildRequest(smsParams, "sendSMS", key)), Constants.SERVICE_URL, key);
					Map result = gson.fromJson(response, Map.class);
					// Success is silent; only a non-success errorcode posts 98 with the server
					// message.
					if (!Constants.SUCCESS_CODE.equals(result.get("errorcode"))) {
						sendMessage(98, result.get("message"));
					}
				} catch (Exception e) {
					sendMessage(98, "获取验证码失败");
				}
			}
		}).start();
	}

	/** 设置完成后的确认：通知调用方并关闭。 */
	void onConfirm() {
		// The type 3 result goes to the callback before the dialog closes.
		callback.onResult(ErrorMessages.buildResult("3", ""));
		closeDialog();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 94:
			showToast("密码设置成功");
			onConfirm();
			break;
		case 96:
			sendButton.setText(msg.obj + "S");
			break;
		case 97:
			sendButton.setClickable(true);
			sendButton.setText("重新发送");
			break;
		case 98:
			// A null message falls back to a generic request-failed text.
			showError(msg.obj == null ? "请求失败" : msg.obj.toString());
			break;
		default:
			break;
		}
		// Returning false also lets the Handler's own handleMessage run, which is empty for a
		// plain Handler.
		return false;
	}
}
