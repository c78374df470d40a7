/*
 * Runs the cashier screen. onCreate reads the order number and debug flag, registers this activity
 * with the core PayManager, and builds the whole view tree before any query thread starts.
 * queryOrder and requestPayInfo each start a new worker thread, while the Handler created with
 * this activity is the object those workers can post back through. showPaying then fills the
 * amount, subject, detail panel and channel list from orderInfo and reveals the hidden order area.
 * onDestroy unregisters the activity from PayManager only if it is still the registered one.
 */
package com.fenbetor.ylzpay.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenbetor.ylzpay.bean.Order;
import com.fenbetor.ylzpay.core.DensityUtil;
import com.fenbetor.ylzpay.core.OrderStorage;
import com.fenbetor.ylzpay.core.PayManager;
import com.fenbetor.ylzpay.core.ResourceLoader;
import com.fenbetor.ylzpay.core.UiConfig;
import com.fenbetor.ylzpay.ui.ChannelAdapter;
import com.fenbetor.ylzpay.ui.ChannelListView;
import com.fenbetor.ylzpay.ui.ChargeDetailView;
import com.fenbetor.ylzpay.ui.ConfirmDialog;
import com.fenbetor.ylzpayment.sdk.view.payment.LoadingDialog;

/**
 * 收银台：按 chargeNo 查询订单，展示明细与可选渠道，选择渠道后获取支付信息并发起支付。
 * 启动参数：extra "chargeNo"（必填），"debugMode"（可选）。
 */
public class YlzpayActivity extends Activity {

	/**
	 * Required order number; when it is empty no query is started.
	 */
	String chargeNo;
	/**
	 * Created during construction with a reference to this activity, so it exists before onCreate
	 * runs.
	 */
	Handler handler = new PayMessageHandler(this);
	/**
	 * Starts as an empty Order instead of null; showPaying reads getResult() from it, so the query
	 * must have filled it first.
	 */
	Order orderInfo = new Order();
	PayManager payBean;
	int retryCount = 0;
	int payRetryCount = 0;
	String channelId;
	boolean debugMode;
	LoadingDialog loadingDialog;
	ChannelAdapter channelSelector;
	ChargeDetailView channelPanel;
	ImageView arrowImage;

	private TextView amountView;
	private TextView subjectView;
	private ChannelListView channelListView;
	private LinearLayout orderLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chargeNo = getIntent().getStringExtra("chargeNo");
		// The intent extra takes precedence; the global UiConfig.debugMode is used only when the
		// extra is absent.
		debugMode = getIntent().getBooleanExtra("debugMode", UiConfig.debugMode);
		// Initialised before any query thread can start.
		OrderStorage.init(this);
		// The listener is set on PayManager's singleton instance and the activity through a static
		// setter; onDestroy later clears the static reference.
		PayManager.getInstance().setListener(new PayResultListener(this));
		PayManager.setActivity(this);
		loadingDialog = new LoadingDialog(this);
		// The views must exist before queryOrder runs, because showPaying writes into amountView,
		// subjectView, channelPanel and the other fields that createContentView assigns.
		setContentView(createContentView());
		// An empty order number shows the message dialog and returns before any query thread is
		// started.
		if (TextUtils.isEmpty(chargeNo)) {
			showMessage("订单号不能为空");
			return;
		}
		queryOrder();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismissSafely();
		}
		// The reference is cleared only if it still points to this instance, so a newer cashier
		// screen that registered itself is not unset when an older one is destroyed.
		if (PayManager.activity == this) {
			PayManager.setActivity(null);
		}
	}

	public void queryOrder() {
		// Each call starts a new thread; calls are not merged, so several queries can run at once.
		new Thread(new OrderInfoRunnable(this)).start();
	}

	public void requestPayInfo(String channelId) {
		// The argument goes to the runnable; it shadows the channelId field, which this method
		// does not set.
		new Thread(new PayInfoRunnable(this, channelId)).start();
	}

	public void showMessage(String message) {
		// Skips the dialog once the activity is finishing, so it is not attached to a window that
		// is going away.
		if (isFinishing()) {
			return;
		}
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessage(message);
		dialog.setConfirmListener(new ConfirmFinishListener(this));
		dialog.showDefault();
	}

	/**
	 * 订单待支付：展示金额、明细与支付渠道。
	 */
	public void showPaying() {
		// Assumes the result and its charge are non-null; without them this throws
		// NullPointerException, so callers must check the response first.
		Order.Result result = orderInfo.getResult();
		Order.Charge charge = result.getCharge();
		// Amount and subject keep their previous text when the server leaves them empty.
		if (!TextUtils.isEmpty(charge.getTotalFee())) {
			amountView.setText("\u00a5 " + charge.getTotalFee());
		}
		if (!TextUtils.isEmpty(charge.getSubject())) {
			subjectView.setText(charge.getSubject());
		}
		if (result.getDetails() != null) {
			channelPanel.setDetails(result.getDetails());
			// The expand arrow shows only when there are more detail rows than the panel displays,
			// e.g. 5 details with getMaxVisible() of 3 shows it, while 3 or fewer hides it.
			arrowImage.setVisibility(result.getDetails().size() > channelPanel.getMaxVisible() ? View.VISIBLE : View.GONE);
		}
		// A new adapter is built on every call and replaces the previous one.
		channelSelector = new ChannelAdapter(this, result.getChannels());
		channelListView.setAdapter(channelSelector);
		channelListView.refresh();
		// orderLayout starts INVISIBLE in createContentView and is revealed only here, so the
		// order area stays hidden until an order has loaded.
		orderLayout.setVisibility(View.VISIBLE);
	}

	public void onCancelClick(View view) {
		finish();
	}

	/**
	 * Builds the full view tree in code and stores the widgets that showPaying later fills in
	 * fields; onCreate calls it once.
	 */
	private View createContentView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor("#f0f1f6"));

		LinearLayout titleBar = new LinearLayout(this);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundColor(UiConfig.themeColor);
		root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 48)));

		TextView cancelView = new TextView(this);
		cancelView.setText("取消");
		cancelView.setTextColor(Color.parseColor("#ffffff"));
		cancelView.setTextSize(16);
		cancelView.setGravity(Gravity.CENTER);
		cancelView.setPadding(DensityUtil.dip2px(this, 12), 0, DensityUtil.dip2px(this, 12), 0);
		cancelView.setOnClickListener(new CancelClickListener(this));
		titleBar.addView(cancelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

		TextView titleView = new TextView(this);
		titleView.setText("收银台");
		titleView.setTextColor(Color.parseColor("#ffffff"));
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		titleLp.weight = 1;
		// The title takes the remaining width by weight 1; the 60dp right margin offsets the
		// cancel button on the left so the text sits roughly centered.
		titleLp.rightMargin = DensityUtil.dip2px(this, 60);
		titleBar.addView(titleView, titleLp);

		ScrollView scrollView = new ScrollView(this);
		// Height 0 with weight 1 makes the scroll area fill whatever height the title bar leaves.
		LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		scrollLp.weight = 1;
		root.addView(scrollView, scrollLp);

		orderLayout = new LinearLayout(this);
		orderLayout.setOrientation(LinearLayout.VERTICAL);
		// INVISIBLE rather than GONE keeps the layout's space while it is hidden.
		orderLayout.setVisibility(View.INVISIBLE);
		scrollView.addView(orderLayout);

		LinearLayout orderInfoLayout = new LinearLayout(this);
		orderInfoLayout.setOrientation(LinearLayout.VERTICAL);
		orderInfoLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		int padding = DensityUtil.dip2px(this, 12);
		orderInfoLayout.setPadding(padding, padding, padding, padding);
		orderLayout.addView(orderInfoLayout);

		subjectView = new TextView(this);
		subjectView.setTextColor(Color.parseColor("#1a1a1a"));
		subjectView.setTextSize(15);
		orderInfoLayout.addView(subjectView);

		amountView = new TextView(this);
		amountView.setTextColor(Color.parseColor("#1a1a1a"));
		amountView.setTextSize(26);
		amountView.setPadding(0, DensityUtil.dip2px(this, 6), 0, DensityUtil.dip2px(this, 6));
		orderInfoLayout.addView(amountView);

		channelPanel = new ChargeDetailView(this);
		orderInfoLayout.addView(channelPanel);

		arrowImage = new ImageView(this);
		arrowImage.setImageBitmap(new ResourceLoader().loadBitmap(this, "onepay_sdk_arrow_gray_small_down.png"));
		// Hidden until showPaying finds more detail rows than the panel shows.
		arrowImage.setVisibility(View.GONE);
		arrowImage.setOnClickListener(new ArrowClickListener(this));
		LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 24), DensityUtil.dip2px(this, 24));
		arrowLp.gravity = Gravity.CENTER_HORIZONTAL;
		orderInfoLayout.addView(arrowImage, arrowLp);

		TextView channelTitle = new TextView(this);
		channelTitle.setText("选择支付方式");
		channelTitle.setTextColor(Color.parseColor("#808080"));
		channelTitle.setTextSize(14);
		channelTitle.setPadding(padding, padding, padding, DensityUtil.dip2px(this, 6));
		orderLayout.addView(channelTitle);

		channelListView = new ChannelListView(this);
		orderLayout.addView(channelListView);

		Button payButton = new Button(this);
		payButton.setText("确认支付");
		payButton.setTextColor(Color.parseColor("#ffffff"));
		payButton.setTextSize(17);
		payButton.setBackgroundColor(UiConfig.themeColor);
		payButton.setOnClickListener(new PayClickListener(this));
		LinearLayout.LayoutParams payLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 45));
		payLp.setMargins(padding, padding, padding, padding);
		orderLayout.addView(payButton, payLp);

		return root;
	}
}
