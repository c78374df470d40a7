/*
 * Builds a non-cancelable dialog in code, with a title, a message and one confirm button, and
 * closes both itself and its owning activity on either way out. Callers set the parameters first
 * and then call showDialog, which fills the message from them. Confirming reports success to
 * PayManager and then to the listener passed in. handleBack reports a user cancel to PayManager
 * only.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.bean.RespBean;
import com.fenbetor.ylzpayment.sdk.callback.OnResultListener;
import com.fenbetor.ylzpayment.sdk.drawable.button.ButtonBackground;
import com.fenbetor.ylzpayment.sdk.pay.PayManager;
import com.fenbetor.ylzpayment.sdk.ui.drawable.DialogBackgroundDrawable;
import com.fenbetor.ylzpayment.sdk.util.DensityUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;

import java.util.Map;

/**
 * 用户已授权（userState 为 000 或 100）时的结果框：确认后把成功结果交给宿主并关闭界面。
 */
public class ResultDialog extends BaseDialog implements View.OnClickListener {

	private final OnResultListener callback;
	private Map<String, String> params;
	private final TextView messageView;

	public ResultDialog(Context context, OnResultListener callback) {
		super(context);
		this.callback = callback;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With no title and a transparent window, only the root layout's DialogBackgroundDrawable
		// shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(false);
		// Neither outside touches nor the default back handling close the dialog; key events go to
		// the BackKeyListener set at the end of the constructor.
		setCancelable(false);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundDrawable(new DialogBackgroundDrawable(context));
		// One 16 dp value, converted to pixels, pads the root on all sides and the message above
		// and below.
		int padding = DensityUtil.dip2px(context, 16);
		root.setPadding(padding, padding, padding, padding);

		TextView titleView = new TextView(context);
		titleView.setText("健康通授权");
		titleView.setTextSize(17);
		titleView.setTextColor(Color.parseColor("#000000"));
		titleView.setGravity(Gravity.CENTER);
		root.addView(titleView);

		messageView = new TextView(context);
		messageView.setTextSize(15);
		messageView.setTextColor(Color.parseColor("#353535"));
		messageView.setPadding(0, padding, 0, padding);
		root.addView(messageView);

		Button button = new Button(context);
		button.setText("确定");
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(new ButtonBackground(context));
		button.setOnClickListener(this);
		root.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45)));

		setContentView(root, new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 280), LinearLayout.LayoutParams.WRAP_CONTENT));
		setOnKeyListener(new BackKeyListener(this));
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public void showDialog() {
		// Without params or a mobilePhone entry, the message falls back to a text that names no
		// phone number.
		String phone = params == null ? null : params.get("mobilePhone");
		messageView.setText(phone == null ? "您已授权健康通支付" : "手机号" + phone + "已授权健康通支付");
		show();
	}

	@Override
	public void onClick(View v) {
		// PayManager gets the success result before the host listener does, and both run before
		// anything closes.
		PayManager.sendResult(true, RespBean.ERR_OK, "已授权");
		callback.onResult(ErrorMessages.buildResult("3", ""));
		finishOwner();
	}

	/**
	 * Unlike onClick, this reports a user cancel and leaves the host listener uncalled.
	 */
	void handleBack() {
		PayManager.sendResult(false, RespBean.ERR_USER_CANCEL, "用户取消");
		finishOwner();
	}

	private void finishOwner() {
		// The dialog is dismissed first; the activity is finished only when findActivity returns
		// one.
		dismiss();
		Activity owner = findActivity();
		if (owner != null) {
			owner.finish();
		}
	}
}
