/*
 * Shows the user's personal fund account details on a blue title bar whose text comes from the
 * "query" intent extra. onCreate binds eleven text views, then sends a person query built from the
 * session user's certificate number, with GoldDetailsCallback handling the reply. The text views
 * have package access, and nothing in this class writes text into them.
 */
package com.chinaums.qmf3g.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmAccumulationFundPersonQAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 我的公积金详情
 */
public class ActivityMyGoldDetails extends BasicActivity implements
		TitleBarInitializer {

	private TextView titleText;

	/**
	 * Display targets for the account fields; all are bound in initViews before the request is
	 * sent.
	 */
	TextView balanceText;
	TextView accountText;
	TextView certifNameText;
	TextView certifIdText;
	TextView bankNameText;
	TextView siteNameText;
	TextView comNameText;
	TextView applyDateText;
	TextView basePerText;
	TextView dateToText;
	TextView statusText;

	private void initViews() {
		balanceText = (TextView) findViewById(R.id.tv_gold_balance);
		accountText = (TextView) findViewById(R.id.tv_gold_account);
		certifNameText = (TextView) findViewById(R.id.tv_gold_certifName);
		certifIdText = (TextView) findViewById(R.id.tv_gold_certifId);
		bankNameText = (TextView) findViewById(R.id.tv_gold_bankName);
		siteNameText = (TextView) findViewById(R.id.tv_gold_siteName);
		comNameText = (TextView) findViewById(R.id.tv_gold_comName);
		applyDateText = (TextView) findViewById(R.id.tv_gold_applyDate);
		basePerText = (TextView) findViewById(R.id.tv_gold_basePer);
		dateToText = (TextView) findViewById(R.id.tv_gold_dateTo);
		statusText = (TextView) findViewById(R.id.tv_gold_status);
	}

	/**
	 * The query sends a fixed certificate type "A" and the session certificate number; no account
	 * number is needed.
	 */
	private void requestGoldInfo() {
		RequestTag tag = getSynchronizedTag();
		XmAccumulationFundPersonQAction.XmPersonQRequest request = new XmAccumulationFundPersonQAction.XmPersonQRequest();
		request.certType = "A";
		request.certNo = UserSession.qmfUser.certNo;
		RequestLauncher.doLoading(request, tag, new GoldDetailsCallback(this,
				this, tag, false));
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		titleBar.getIv_back().setImageResource(R.drawable.arrow_back_white);

		titleText = titleBar.getTv_titleText();
		titleBar.getV_bottom_divider().setVisibility(View.GONE);
		// If the launching intent has no "query" extra, getStringExtra returns null and the title
		// is left empty.
		titleText.setText(getIntent().getStringExtra("query"));
		titleText.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_gold_details, this);
		setTitleBarBackground(R.color.blue_app);
		QmfCommonUtils.adjustRootHeight(this);

		// Binding comes before the request so the reply never finds these fields unset.
		initViews();
		requestGoldInfo();
	}
}
