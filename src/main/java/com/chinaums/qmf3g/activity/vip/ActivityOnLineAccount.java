/*
 * Offers online settlement for a medical-insurance card. onCreate takes the card number from the
 * "cardNo" extra, which ActivityMedicatePay fills with the bound bank card number, and binds the
 * hospital row. No request is sent on start. Each tap sends a settlement request with that card
 * number and the session user name, and BillDownloadCallback handles the reply.
 */
package com.chinaums.qmf3g.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.action.SettlementAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 医保卡 - 线上结算界面
 */
public class ActivityOnLineAccount extends BasicActivity implements
		View.OnClickListener, TitleBarInitializer {

	private LinearLayout hospitalLayout;

	private String cardNo;

	/**
	 * Must run before any click, because requestSettlement reads cardNo.
	 */
	private void initData() {
		cardNo = getIntent().getStringExtra("cardNo");
	}

	private void initViews() {
		hospitalLayout = (LinearLayout) findViewById(R.id.layout_hospital);
		hospitalLayout.setOnClickListener(this);
	}

	private void requestSettlement() {
		SettlementAction.SettlementRequest request = new SettlementAction.SettlementRequest();
		// The user name comes from UserSession.xiamenUser rather than qmfUser, which the other
		// screens use.
		request.userName = UserSession.xiamenUser.userName;
		request.cardNo = cardNo;
		RequestLauncher.doLoading(request, getSynchronizedTag(),
				new BillDownloadCallback(ActivityOnLineAccount.this, this));
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		titleBar.getIv_back().setImageResource(R.drawable.arrow_back_gray);

		TextView titleTxt = titleBar.getTv_titleText();
		titleBar.getV_bottom_divider().setVisibility(View.VISIBLE);

		titleTxt.setText(R.string.online_account);
		titleTxt.setTextColor(getResources().getColor(R.color.black_4c5858));
	}

	/**
	 * Ignores which view was clicked; only the hospital row is registered. Repeated taps send
	 * repeated requests.
	 */
	@Override
	public void onClick(View v) {
		requestSettlement();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_online_account, this);
		setTitleBarBackground(R.color.white);
		QmfCommonUtils.adjustRootHeight(this);

		initData();

		initViews();
	}
}
