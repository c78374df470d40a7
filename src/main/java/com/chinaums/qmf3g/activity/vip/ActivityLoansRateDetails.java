/*
 * Shows a loan's progress as a vertical timeline. onCreate binds the header text views and the
 * timeline container, then requests the user's loan records using identity data from the session.
 * The loan-plan request, the step list and the timeline builder have package access and are not
 * called from inside this class. buildTimeline reads rateItems and writes into timelineLayout, so
 * it needs initViews to have run and the list to be filled first.
 */
package com.chinaums.qmf3g.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmAccumFundLoansPlanQAction;
import com.chinaums.qmf3g.net.action.XmAccumFundLoansQAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;

/**
 * 公积金贷款进度
 */
public class ActivityLoansRateDetails extends BasicActivity implements
		TitleBarInitializer {

	private TextView titleText;
	private LinearLayout timelineLayout;
	TextView idText;
	TextView typeText;
	TextView nameText;

	/**
	 * Timeline steps in display order; index 0 is drawn as the highlighted step. Nothing in this
	 * class adds to the list.
	 */
	ArrayList<XmAccumFundLoansPlanQAction.XmPersonQResponse.Detail> rateItems = new ArrayList<XmAccumFundLoansPlanQAction.XmPersonQResponse.Detail>();

	private void initData() {

	}

	/**
	 * Builds a plan query keyed only by the contract id and hands it to RequestLauncher, with
	 * LoansPlanCallback handling the reply.
	 */
	final void requestLoanDetail(String contId) {
		// The same tag object goes to both the launcher and the callback.
		RequestTag tag = getSynchronizedTag();
		XmAccumFundLoansPlanQAction.XmPersonQRequest request = new XmAccumFundLoansPlanQAction.XmPersonQRequest();
		request.contId = contId;
		RequestLauncher.doLoading(request, tag, new LoansPlanCallback(this,
				this, tag, false));
	}

	private void initViews() {
		idText = (TextView) findViewById(R.id.tv_loans_id);
		typeText = (TextView) findViewById(R.id.tv_loans_type);
		nameText = (TextView) findViewById(R.id.tv_loans_name);
		timelineLayout = (LinearLayout) findViewById(R.id.ll_cost_list);
	}

	private void requestLoanRecords() {
		RequestTag tag = getSynchronizedTag();
		XmAccumFundLoansQAction.XmPersonQRequest request = new XmAccumFundLoansQAction.XmPersonQRequest();
		request.certName = UserSession.qmfUser.realName;
		request.certNo = UserSession.qmfUser.certNo;
		// The certificate type is a fixed code, the same one the fund account queries in this
		// package send.
		request.certType = "A";
		RequestLauncher.doLoading(request, tag, new LoansRateDetailsCallback(
				this, this, tag, false));
	}

	/**
	 * Inflates one row per step and appends it; existing children are kept, so each call appends
	 * another full set of rows. With three steps, row 0 gets blue text, circle and lower line and
	 * a hidden upper dash, row 1 gets a blue upper dash, and row 2 hides its lower line; an empty
	 * list adds nothing.
	 */
	final void buildTimeline() {
		for (int i = 0; i < rateItems.size(); i++) {
			View itemView = View.inflate(this, R.layout.item_details_loans_rate,
					null);
			View dashLineView = itemView.findViewById(R.id.view_line_short);
			View solidLineView = itemView.findViewById(R.id.view_line_long);
			View circleView = itemView.findViewById(R.id.view_circle);

			TextView itemText = (TextView) itemView
					.findViewById(R.id.tv_loans_item);
			TextView timeText = (TextView) itemView
					.findViewById(R.id.tv_loans_time);

			itemText.setText(rateItems.get(i).proName);
			if (i == 0) {
				itemText.setTextColor(getResources().getColor(R.color.blue_app));
				circleView
						.setBackgroundResource(R.drawable.shape_item_circle_blue);
				dashLineView.setVisibility(View.INVISIBLE);

				solidLineView.setBackgroundColor(getResources().getColor(
						R.color.blue_app));
			}
			// Colors the second row's upper dashed segment blue, matching the first row's blue
			// lower line.
			if (i == 1) {
				dashLineView.setBackgroundColor(getResources().getColor(
						R.color.blue_app));
			}
			// Not an else-branch, so with a single step that row hides both its upper dash and its
			// lower line.
			if (i == rateItems.size() - 1) {
				solidLineView.setVisibility(View.INVISIBLE);
			}

			timeText.setText(rateItems.get(i).proRemark);
			timelineLayout.addView(itemView);
		}
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		titleBar.getIv_back().setImageResource(R.drawable.arrow_back_gray);

		titleText = titleBar.getTv_titleText();
		titleBar.getV_bottom_divider().setVisibility(View.VISIBLE);

		titleText.setText("贷款进度");
		titleText.setTextColor(getResources().getColor(R.color.black_4c5858));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_loans_rate_details, this);
		setTitleBarBackground(R.color.white);

		initData();
		// Views are bound before the request is sent, so the reply can write into them.
		initViews();
		requestLoanRecords();
	}
}
