/*
 * Menu screen with a white title bar offering three loan queries. Each of the three clickable rows
 * starts a different activity through one shared onClick.
 */
package com.chinaums.qmf3g.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

public class ActivityGoldLoans extends BasicActivity implements View.OnClickListener, TitleBarInitializer {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_gold_loans,this);
		setTitleBarBackground(R.color.white);
		QmfCommonUtils.adjustRootHeight(this);
		initView();
	}

	private void initView(){
		// The three rows are cast to LinearLayout despite their tv_ ids, so the layout must
		// declare them as LinearLayouts.
		LinearLayout queryLoans = (LinearLayout) findViewById(R.id.tv_query_loans);
		LinearLayout queryDetails = (LinearLayout) findViewById(R.id.tv_query_details);
		LinearLayout queryRate = (LinearLayout) findViewById(R.id.tv_query_rate);
		queryLoans.setOnClickListener(this);
		queryDetails.setOnClickListener(this);
		queryRate.setOnClickListener(this);
	}

	@Override
	public void initTitleBar(ActivityTitleBar title) {
		title.getIv_back().setImageResource(R.drawable.arrow_back_gray);
		TextView titleView = title.getTv_titleText();
		title.getV_bottom_divider().setVisibility(View.VISIBLE);
		titleView.setText(R.string.gold_loans);
		titleView.setTextColor(getResources().getColor(R.color.black_4c5858));
	}

	@Override
	public void onClick(View view) {
		// One intent is filled per case and started after the switch. Only the repayment-details
		// row adds extras, billType "5" and a query label, for ActivityHistoryDeal.
		Intent i = new Intent();
		switch (view.getId()) {
			case R.id.tv_query_loans:
				i.setClass(this, ActivityLoansMsgQuery.class);
				break;
			case R.id.tv_query_details:
				i.putExtra("billType", "5");
				i.putExtra("query", "还贷明细查询");
				i.setClass(this, ActivityHistoryDeal.class);
				break;
			case R.id.tv_query_rate:
				i.setClass(this, ActivityLoansRateDetails.class);
				break;
		}
		this.startActivity(i);
	}
}
