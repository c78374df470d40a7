/*
 * Runs the payment sheet: showDialog checks for a stored openId, fills the amount and account
 * text, shows the sheet and starts a background status query. Worker threads report through
 * postMessage, and handleMessage shows or hides the code area, drives the resend button, shows
 * errors or finishes on success. confirmPay sends the payment with the stored payTn and optional
 * code, and finishWith delivers one {code, msg} map to payListener. setPayParams must run before
 * showDialog, because showDialog reads cardInfo, which only setPayParams builds.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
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
import com.fenbetor.ylzpayment.sdk.exception.YlzHttpException;
import com.fenbetor.ylzpayment.sdk.pay.PayConfig;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.DensityUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.view.InfoPanel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 健康通支付对话框：展示订单金额与付款账户，申请支付流水（payTn），
 * 需要时输入短信验证码，确认后提交支付（payConfirm）。
 * 未登录时以 type 4 通知界面转登录；支付结束通过 payListener 返回 {code, msg}。
 */
public class PayDialog extends BaseDialog implements Handler.Callback {

	final OnResultListener callback;
	/**
	 * Bound to the looper of the thread that constructs the dialog, so background threads hand UI
	 * work to it through postMessage.
	 */
	private final Handler handler = new Handler(this);
	private MapResultCallback payListener;
	Map<String, String> payParams = new HashMap<String, String>();
	Map orderInfo;
	Map cardInfo;
	/**
	 * Sent as payTn by confirmPay when non-null; it is left out of the request otherwise.
	 */
	String queryResult;
	EditText codeInput;
	/**
	 * Six display boxes for the code; the watcher on codeInput receives this same array.
	 */
	TextView[] codeViews = new TextView[6];
	/**
	 * Replaced in startCountdown because a cancelled Timer cannot schedule new tasks.
	 */
	Timer countdownTimer = new Timer();
	PayDetailDialog detailDialog;
	LoadingDialog progressDialog;
	private TextView amountView;
	private TextView accountView;
	private LinearLayout codeLayout;
	private Button resendButton;
	/**
	 * Guards finishWith so payListener hears exactly one result even if success and cancel both
	 * arrive.
	 */
	private boolean finished;

	public PayDialog(Context context, Map orderInfo, OnResultListener callback) {
		super(context);
		this.orderInfo = orderInfo;
		this.callback = callback;
		this.progressDialog = loadingDialog;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().getAttributes().gravity = Gravity.BOTTOM;
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		setContentView(buildContentView(context), new LinearLayout.LayoutParams(
				getContext().getResources().getDisplayMetrics().widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	private View buildContentView(Context context) {
		int padding = DensityUtil.dip2px(context, 16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("title", "健康通支付");
		InfoPanel panel = new InfoPanel(context, options);
		panel.setOnCancelClickListener(new HideClickListener(this));
		root.addView(panel);

		amountView = new TextView(context);
		amountView.setTextSize(28);
		amountView.setTextColor(Color.parseColor("#000000"));
		amountView.setGravity(Gravity.CENTER);
		amountView.setPadding(padding, padding, padding, padding);
		amountView.setOnClickListener(new OpenDetailClickListener(this));
		root.addView(amountView);

		accountView = new TextView(context);
		accountView.setTextSize(15);
		accountView.setTextColor(Color.parseColor("#595959"));
		accountView.setPadding(padding, 0, padding, padding);
		accountView.setOnClickListener(new OccupiedCardClickListener(this));
		root.addView(accountView);

		codeLayout = new LinearLayout(context);
		codeLayout.setOrientation(LinearLayout.VERTICAL);
		codeLayout.setPadding(padding, 0, padding, 0);
		// Hidden until handleMessage decides a code is needed (case 3 without skipVerify, or case
		// 5).
		codeLayout.setVisibility(View.GONE);
		TextView codeTip = new TextView(context);
		codeTip.setText("请输入短信验证码");
		codeTip.setTextColor(Color.parseColor("#808080"));
		codeTip.setOnClickListener(new OccupiedCardTipClickListener(this));
		codeLayout.addView(codeTip);
		LinearLayout boxes = new LinearLayout(context);
		boxes.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < codeViews.length; i++) {
			codeViews[i] = new TextView(context);
			codeViews[i].setGravity(Gravity.CENTER);
			codeViews[i].setTextSize(20);
			codeViews[i].setBackgroundDrawable(new GradientBackground(context));
			LinearLayout.LayoutParams boxLp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 42));
			// Each of the six boxes takes an equal share of the width left after the fixed 90dp
			// resend button.
			boxLp.weight = 1;
			boxLp.rightMargin = DensityUtil.dip2px(context, 4);
			boxes.addView(codeViews[i], boxLp);
		}
		resendButton = new Button(context);
		resendButton.setText("重新发送");
		resendButton.setOnClickListener(new RetryClickListener(this));
		boxes.addView(resendButton, new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 90), DensityUtil.dip2px(context, 42)));
		codeLayout.addView(boxes);
		codeInput = new EditText(context);
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.setHint("验证码");
		codeInput.addTextChangedListener(new VerifyCodeWatcher(this, codeInput, codeViews));
		codeLayout.addView(codeInput);
		root.addView(codeLayout);

		Button payButton = new Button(context);
		payButton.setText("确认支付");
		payButton.setTextColor(Color.WHITE);
		payButton.setTextSize(17);
		payButton.setBackgroundDrawable(new ButtonBackground(context));
		payButton.setOnClickListener(new SubmitClickListener(this));
		LinearLayout.LayoutParams payLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
		payLp.setMargins(padding, padding, padding, padding);
		root.addView(payButton, payLp);
		return root;
	}

	/**
	 * A null argument keeps the current map, and orderInfo falls back to the parameters when the
	 * constructor got none. cardInfo is rebuilt on every call and holds only those of cardType
	 * (stored as type) and cardNo that payParams contains.
	 */
	public void setPayParams(Map<String, String> params) {
		if (params != null) {
			payParams = params;
		}
		if (orderInfo == null) {
			orderInfo = payParams;
		}
		cardInfo = new HashMap<String, String>();
		if (payParams.get("cardType") != null) {
			cardInfo.put("type", payParams.get("cardType"));
		}
		if (payParams.get("cardNo") != null) {
			cardInfo.put("cardNo", payParams.get("cardNo"));
		}
	}

	public void setPayListener(MapResultCallback listener) {
		this.payListener = listener;
	}

	/**
	 * 未登录时转登录；已登录则显示订单并申请支付流水。
	 */
	public void showDialog() {
		// No openId means not logged in: the caller gets type 4 with phone and userId joined by
		// ==, and a missing value becomes an empty string, e.g. no phone and userId u1 gives ==u1.
		// The sheet is not shown.
		if (TextUtils.isEmpty(PayConfig.openId)) {
			String phone = payParams.get("mobilePhone");
			String userId = payParams.get("userId");
			callback.onPayResult(ErrorMessages.buildResult("4", (phone == null ? "" : phone) + "==" + (userId == null ? "" : userId)));
			countdownTimer.cancel();
			return;
		}
		payParams.put("openId", PayConfig.openId);
		amountView.setText("\u00a5 " + ErrorMessages.formatFee(payParams.get("totalFee")));
		Object cardNo = cardInfo.get("cardNo");
		accountView.setText("付款账户：健康通" + (cardNo == null ? "" : "(" + cardNo + ")"));
		show();
		progressDialog.showLoading("正在获取支付信息");
		new PayStatusQueryThread(this).start();
	}

	/**
	 * Callable from worker threads; the message is processed later by handleMessage on the
	 * handler's looper thread.
	 */
	final void postMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	boolean isVerifyCodeSkipped() {
		// Only the exact string Y in skipVerify counts; any other value, or no value, means a code
		// is required.
		return "Y".equals(payParams.get("skipVerify"));
	}

	/** 重新申请支付流水，服务端同时重发验证码。 */
	void retry() {
		progressDialog.showLoading("正在发送验证码");
		new PayTnQueryThread(this).start();
	}

	/** 无需验证码时直接提交支付。 */
	void proceed() {
		confirmPay(null);
	}

	void submitVerifyCode() {
		confirmPay(codeInput.getText().toString());
	}

	/**
	 * Runs the network call off the UI thread and posts 10 with the server message on success, or
	 * 98 with an error text otherwise; a null verCode leaves that field out.
	 */
	private void confirmPay(final String verCode) {
		progressDialog.showLoading("正在支付");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Gson gson = new Gson();
					// Works on a copy so payTn and verCode never get written back into the shared
					// payParams.
					Map<String, String> params = new HashMap<String, String>(payParams);
					if (queryResult != null) {
						params.put("payTn", queryResult);
					}
					if (verCode != null) {
						params.put("verCode", verCode);
					}
					// A fresh random key for each request is passed both into the request body and
					// to CryptoUtil.post.
					String key = RandomStringUtil.generate(Constants.RANDOM_KEY_LENGTH);
					String response = CryptoUtil.post(gson.toJson(ErrorMessages.buildRequest(params, "payConfirm", key)), Constants.SERVER_URL, key);
					Map result = gson.fromJson(response, Map.class);
					if (Constants.SUCCESS_CODE.equals(result.get("errorcode"))) {
						postMessage(10, result.get("message"));
					} else {
						postMessage(98, result.get("message"));
					}
				} catch (YlzHttpException e) {
					postMessage(98, e.getMessage());
				} catch (Exception e) {
					postMessage(98, "支付失败");
				}
				progressDialog.hideLoading();
			}
		}).start();
	}

	/**
	 * Shows the code area, locks the resend button and restarts the one-second task with no
	 * initial delay; any earlier countdown is cancelled first so two never run together.
	 */
	private void startCountdown() {
		codeLayout.setVisibility(View.VISIBLE);
		resendButton.setClickable(false);
		countdownTimer.cancel();
		countdownTimer = new Timer();
		countdownTimer.schedule(new CountdownTask(this), 0L, 1000L);
	}

	private void finishWith(int code, String message) {
		if (finished) {
			return;
		}
		finished = true;
		// Timers and child dialogs are released before dismissing, and the listener is told last,
		// after the sheet is gone.
		release();
		dismiss();
		if (payListener != null) {
			Map<String, String> result = new HashMap<String, String>();
			result.put("code", String.valueOf(code));
			result.put("msg", message);
			payListener.onResult(result);
		}
	}

	/** 关闭按钮：放弃支付。 */
	@Override
	public void hide() {
		// Overriding hide turns any hide request into a user-cancel result instead of only hiding
		// the window.
		finishWith(RespBean.ERR_USER_CANCEL, "用户取消");
	}

	public void release() {
		countdownTimer.cancel();
		progressDialog.dismissSafely();
		if (detailDialog != null) {
			detailDialog.dismiss();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes: 2 hides the code area, 3 shows it unless skipVerify is Y, 5 always starts the
		// countdown, 10 is success, 96 writes obj plus S onto the resend button, 97 re-enables
		// that button, and 98 shows an error message.
		switch (msg.what) {
		case 2:
			codeLayout.setVisibility(View.GONE);
			break;
		case 3:
			if (isVerifyCodeSkipped()) {
				codeLayout.setVisibility(View.GONE);
			} else {
				startCountdown();
			}
			break;
		case 5:
			startCountdown();
			break;
		case 10:
			// A null server message falls back to the default success text for both the toast and
			// the result.
			showToast(msg.obj == null ? "支付成功" : msg.obj.toString());
			finishWith(RespBean.ERR_OK, msg.obj == null ? "支付成功" : msg.obj.toString());
			break;
		case 96:
			resendButton.setText(msg.obj + "S");
			break;
		case 97:
			resendButton.setClickable(true);
			resendButton.setText("重新发送");
			break;
		case 98:
			if (msg.obj != null) {
				showMessage(msg.obj.toString());
			}
			break;
		default:
			break;
		}
		return false;
	}
}
