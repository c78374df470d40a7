/*
 * Shows a payment-success screen from two intent extras: a serialized Order under "order" and a
 * method string under "method". onCreate stacks a themed back bar, a title, one label/value row
 * per available field via addRow, and a done button. Order number, subject and amount rows appear
 * only when the Order, its Result and its Charge all exist. The method row is requested every time
 * and is dropped by addRow only when the method is null or empty.
 */
package com.fenbetor.ylzpay.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpay.bean.Order;
import com.fenbetor.ylzpay.core.DensityUtil;
import com.fenbetor.ylzpay.core.UiConfig;

/**
 * 支付成功页：extra "order" 为订单，"method" 为支付方式。
 */
public class SuccessActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra yields null, which the check below handles; an extra of another
		// Serializable type makes this cast throw ClassCastException.
		Order order = (Order) getIntent().getSerializableExtra("order");
		String method = getIntent().getStringExtra("method");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor("#ffffff"));

		TextView backView = new TextView(this);
		backView.setText("返回");
		backView.setTextColor(Color.parseColor("#ffffff"));
		backView.setTextSize(16);
		backView.setGravity(Gravity.CENTER_VERTICAL);
		backView.setPadding(DensityUtil.dip2px(this, 12), 0, 0, 0);
		backView.setBackgroundColor(UiConfig.themeColor);
		backView.setOnClickListener(new SuccessBackListener(this));
		// The bar is 48dp tall and full width, placed first so it sits above the title.
		root.addView(backView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 48)));

		TextView titleView = new TextView(this);
		titleView.setText("支付成功");
		titleView.setTextColor(Color.parseColor("#1a1a1a"));
		titleView.setTextSize(20);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(0, DensityUtil.dip2px(this, 40), 0, DensityUtil.dip2px(this, 20));
		root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Each level of the nested response can be null, so all three are checked before any
		// charge field is read.
		if (order != null && order.getResult() != null && order.getResult().getCharge() != null) {
			Order.Charge charge = order.getResult().getCharge();
			addRow(root, "订单号", charge.getChargeNo());
			addRow(root, "商品", charge.getSubject());
			// The fee is prefixed with the yen sign and a no-break space, e.g. totalFee "12.50"
			// becomes "¥ 12.50" and the row reads "金额：¥ 12.50". A null fee passes null so addRow
			// skips the row instead of showing "¥ null".
			addRow(root, "金额", charge.getTotalFee() == null ? null : "\u00a5 " + charge.getTotalFee());
		}
		// Added outside the order check, so a screen without order data can still show the payment
		// method.
		addRow(root, "支付方式", method);

		Button doneButton = new Button(this);
		doneButton.setText("完成");
		doneButton.setTextColor(Color.parseColor("#ffffff"));
		doneButton.setBackgroundColor(UiConfig.themeColor);
		doneButton.setOnClickListener(new SuccessDoneListener(this));
		LinearLayout.LayoutParams doneLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 45));
		int margin = DensityUtil.dip2px(this, 12);
		doneLp.setMargins(margin, DensityUtil.dip2px(this, 30), margin, margin);
		root.addView(doneButton, doneLp);

		setContentView(root);
	}

	/**
	 * Appends one "label：value" line to root, so rows appear in the order onCreate calls this. A
	 * null or empty value adds nothing, which keeps a missing field from showing a bare label.
	 */
	private void addRow(LinearLayout root, String label, String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		TextView row = new TextView(this);
		row.setText(label + "：" + value);
		row.setTextColor(Color.parseColor("#808080"));
		row.setTextSize(15);
		int padding = DensityUtil.dip2px(this, 12);
		row.setPadding(padding, DensityUtil.dip2px(this, 6), padding, DensityUtil.dip2px(this, 6));
		root.addView(row);
	}

	public void onBackClick(View view) {
		finish();
	}

	/**
	 * Closes only this screen, the same as onBackClick.
	 */
	public void onDoneClick(View view) {
		finish();
	}
}
