/*
 * Shows a read-only order summary: setPayParams stores the order map, and showDetail rebuilds one
 * text row per known field plus the paying card number, then shows the dialog. The header panel's
 * cancel listener is this dialog, whose onClick dismisses it.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.util.DensityUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.view.InfoPanel;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情：商户、商品、金额与付款账户。
 */
public class PayDetailDialog extends Dialog implements View.OnClickListener {

	final PayDialog owner;
	/**
	 * Null until setPayParams is called; showDetail then shows at most the card row.
	 */
	private Map<String, String> payParams;
	private final LinearLayout rows;

	public PayDetailDialog(Context context, PayDialog owner) {
		super(context);
		this.owner = owner;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("title", "订单详情");
		InfoPanel panel = new InfoPanel(context, options);
		panel.setOnCancelClickListener(this);
		root.addView(panel);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		int padding = DensityUtil.dip2px(context, 16);
		rows.setPadding(padding, 0, padding, padding);
		root.addView(rows);
		setContentView(root);
	}

	public void setPayParams(Map<String, String> payParams) {
		this.payParams = payParams;
	}

	public void showDetail(Map cardInfo) {
		// Clears rows left by an earlier call so repeated opens do not stack duplicate lines.
		rows.removeAllViews();
		if (payParams != null) {
			addRow("商户", payParams.get("merchantName"));
			addRow("商品", payParams.get("body"));
			addRow("订单号", payParams.get("outTradeNo"));
			// The appended unit makes this value non-empty, so addRow never drops the amount row.
			addRow("金额", ErrorMessages.formatFee(payParams.get("totalFee")) + "元");
		}
		if (cardInfo != null && cardInfo.get("cardNo") != null) {
			addRow("付款账户", cardInfo.get("cardNo").toString());
		}
		show();
	}

	private void addRow(String label, String value) {
		// Missing or empty fields produce no row at all rather than a label with a blank value.
		if (TextUtils.isEmpty(value)) {
			return;
		}
		TextView row = new TextView(getContext());
		row.setText(label + "：" + value);
		row.setTextSize(15);
		row.setTextColor(Color.parseColor("#353535"));
		row.setPadding(0, DensityUtil.dip2px(getContext(), 8), 0, 0);
		rows.addView(row);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
