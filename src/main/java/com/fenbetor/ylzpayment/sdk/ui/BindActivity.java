/*
 * Blank screen that reads JSON parameters from the intent, parses them into a string map and hands
 * that map to a PayQueryHandler, then calls startQuery. Results come back through onResult, where
 * type "1" shows the msg value in an alert and type "2" opens the url value. Destroying the
 * activity dismisses the handler's dialogs.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetor.ylzpayment.sdk.listener.OnResultListener;
import com.fenbetor.ylzpayment.sdk.util.AlertUtils;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.ErrorCodes;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.util.UrlOpener;
import com.fenbetor.ylzpayment.sdk.view.payment.PayQueryHandler;

import java.util.HashMap;
import java.util.Map;

public class BindActivity extends Activity implements OnResultListener {
	/**
	 * Not null after parseParams, because a missing or failed parse is replaced with an empty map.
	 */
	private Map<String, String> params;

	private String jsonParams;

	private PayQueryHandler authDialog;

	private void initView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
		LinearLayout contentLayout = new LinearLayout(this);
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = LinearLayout.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.CENTER;
		contentLayout.setLayoutParams(params);
		contentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		this.setContentView(contentLayout);
		// Relies on onCreate having called parseParams first, so a non-null map is passed to
		// setParams.
		authDialog = new PayQueryHandler(this, this);
		authDialog.setParams(this.params);
		authDialog.startQuery();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseParams();
		initView();
	}

	private void parseParams() {
		String jsonParam = this.getIntent().getStringExtra(
				Constants.EXTRA_PARAMS);
		// A missing extra only raises an alert and execution continues. Gson returns null for a
		// null string, so params ends up as the empty map below.
		if (jsonParam == null) {
			AlertUtils.show(this, ErrorMessages.format(
					ErrorCodes.PARAM_NULL,
					ErrorCodes.MESSAGES.get(ErrorCodes.PARAM_NULL)));
		}
		this.jsonParams = jsonParam;
		Gson gson = new Gson();
		try {
			params = (Map<String, String>) gson.fromJson(jsonParams,
					new TypeToken<Map<String, String>>() {
					}.getType());
		} catch (Exception e) {
			AlertUtils.show(this, ErrorMessages.format(
					ErrorCodes.PARSE_FAILED,
					ErrorCodes.MESSAGES.get(ErrorCodes.PARSE_FAILED)));
		}
		if (this.params == null) {
			this.params = new HashMap<String, String>();
		}
	}

	@Override
	public void onResult(Map<String, String> result) {
		// The two types are checked separately. Any other type, or a missing one, is ignored.
		if ("1".equals(result.get("type"))) {//提示信息
			AlertUtils.show(this, result.get("msg"));
		}
		if ("2".equals(result.get("type"))) {//访问url
			UrlOpener.open(result.get("url"), this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// authDialog is null if initView never ran.
		if (authDialog != null) {
			authDialog.dismissDialogs();
			authDialog.dismiss();
		}
	}
}
