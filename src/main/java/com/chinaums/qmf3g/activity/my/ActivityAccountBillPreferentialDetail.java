/*
 * Shows the details of one discounted bill, received as a serialized
 * GroupBuyItemResponse.ResultSetBean in the intent extra. onCreate finds the views, fills them
 * from the bean, and then wires the "have a question" row, whose tap opens the phone dialer. The
 * three amount views share one typeface. The payment state picks both the label and its color, and
 * the title bar is set up through the TitleBarInitializer callback.
 */
package com.chinaums.qmf3g.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.net.action.GroupBuyItemAction.GroupBuyItemResponse;
import com.chinaums.qmf3g.util.DateFormatUtils;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.util.FontUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 优惠账单详情
 */
public class ActivityAccountBillPreferentialDetail extends BasicActivity implements View.OnClickListener, TitleBarInitializer{

	/**
	 * 享实惠标题
	 */
	private TextView preferentialTitleView;
	/**
	 * 付款金额
	 */
	private TextView payAccountView;
	/**
	 * 优惠金额
	 */
	private TextView preferentialAccountView;
	/**
	 * 商品原价
	 */
	private TextView priceAccountView;
	/**
	 * 优惠状态
	 */
	private TextView preferentialStateView;
	/**
	 * 活动名称
	 */
	private TextView eventTitleView;
	/**
	 * 付款方式
	 */
	private TextView payBankInfoView;
	/**
	 * 付款时间
	 */
	private TextView payDateView;
	/**
	 * 交易编号
	 */
	private TextView reqSerialNoView;
	/**
	 * 有问题-》LinearLayout
	 */
	private LinearLayout questionLayout;
	/**
	 * 详情对象
	 */
	private GroupBuyItemResponse.ResultSetBean resultBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before fillDetails and bindClickListeners, because both use the view
		// fields it assigns.
		setContentLayout(R.layout.activity_account_bill_preferential_detail, this);
		
		//初始化界面控件
		initViews();
		//填充详细信息
		fillDetails();
		//绑定监听器
		bindClickListeners();
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		preferentialTitleView = (TextView) findViewById(R.id.tv_preferential_title);
		payAccountView = (TextView) findViewById(R.id.tv_pay_account);
		// One typeface instance is fetched and applied to all three amount views.
		Typeface tf = FontUtil.getTypeface(this);
		payAccountView.setTypeface(tf);
		
		preferentialAccountView = (TextView) findViewById(R.id.tv_preferential_account);
		preferentialAccountView.setTypeface(tf);
		
		priceAccountView = (TextView) findViewById(R.id.tv_price_account);
		priceAccountView.setTypeface(tf);
		
		preferentialStateView = (TextView) findViewById(R.id.tv_preferential_state);
		
		eventTitleView = (TextView) findViewById(R.id.tv_event_title);
		payBankInfoView = (TextView) findViewById(R.id.tv_pay_bank_info);
		payDateView = (TextView) findViewById(R.id.tv_pay_date);
		reqSerialNoView = (TextView) findViewById(R.id.tv_req_serial_no);
		questionLayout = (LinearLayout) findViewById(R.id.ll_haveQuestion);
		
		View rootLayout = findViewById(R.id.layout_detail_item);
		ViewTreeObserver vto = rootLayout.getViewTreeObserver();
        // A global layout listener fires on layout passes of the view tree.
        // ScreenFillLayoutListener is given this activity and the detail container.
        vto.addOnGlobalLayoutListener(new ScreenFillLayoutListener(this, rootLayout));
	}
	
	/**
	 * 拨打电话
	 * @param phone
	 */
	private void dialPhone(String phone) {
		if(!TextUtils.isEmpty(phone)) {
			// Dashes are stripped, so "12-34" becomes tel:1234. ACTION_DIAL opens the dialer with
			// the number filled in but does not place the call, and a null or empty phone does
			// nothing.
			Uri uri = Uri.parse("tel:" + phone.replace("-", ""));
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
		}
	}
	
	/**
	 * 填充详细信息
	 */
	private void fillDetails() {
		Intent intent = getIntent();
		// Without an intent, the views keep their layout defaults and resultBean stays unset.
		if(intent==null) return;
		// The extra must be present, since every following line reads from resultBean.
		resultBean = (GroupBuyItemResponse.ResultSetBean) intent.getSerializableExtra(ACTIVITY_TRANSMIT_BUNDLE);
		preferentialTitleView.setText(resultBean.productName);
		payAccountView.setText(QmfCommonUtils.formatAmount(resultBean.payAmt, 1));
		preferentialAccountView.setText(QmfCommonUtils.formatAmount(resultBean.discountAmt, 1));
		priceAccountView.setText(QmfCommonUtils.formatAmount(resultBean.totalAmt, 1));
		// A payState of "1" shows success in green, and any other non-empty value shows a revoked
		// state in gray. An empty value leaves the state view as the layout set it.
		if(!TextUtils.isEmpty(resultBean.payState)) {
			preferentialStateView.setText(resultBean.payState.equals("1") ? "交易成功" : "交易撤销");
			if(resultBean.payState.equals("1")) {
				preferentialStateView.setTextColor(getResources().getColor(R.color.mime_bill_preferential_state_green_color));
			} else {
				preferentialStateView.setTextColor(getResources().getColor(R.color.mime_bill_txt_gray_month_color));
			}
		}

		eventTitleView.setText(resultBean.eventTitle);
		// For example, "X" + "借记卡" + "(1234)" gives "X借记卡(1234)". Java string concatenation prints
		// any null part as "null".
		payBankInfoView.setText(resultBean.bankName+resultBean.cardTypeName+"("+resultBean.cardNoPostfix4+")");
		// The date and time are formatted separately and joined with a single space.
		payDateView.setText(DateFormatUtils.formatDashDate(resultBean.txnDate)+" "+DateFormatUtils.formatTime(resultBean.txnTime));
		reqSerialNoView.setText(resultBean.reqSerialNo);
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindClickListeners() {
		questionLayout.setOnClickListener(this);
	}

	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The question row is the only view registered with this listener.
		case R.id.ll_haveQuestion:
			dialPhone("555-0100");
			break;

		default:
			break;
		}
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		// 获取屏幕密度
		float density = DensityUtil.getDensity(getApplicationContext());
		// 四舍五入取整
		int titleBarHeight = (int) (25 * density + 0.5);

		titleBar.getIv_back().setImageResource(R.drawable.icon_back);

		TextView tv_title = titleBar.getTv_titleText();
		tv_title.setTextColor(Color.BLACK);
		tv_title.setText("账单详情");

		// With density 3.0, the divider height is (int)(9.5) = 9 pixels.
		View divider = titleBar.getV_separator();
		// 四舍五入取整
		divider.getLayoutParams().height = (int) (3 * density + 0.5);
		divider.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}
}
