/*
 * Shows the user's social insurance details in five categories, each with a date text, an account
 * text and a container layout. onCreate binds all fifteen views and then posts a query to a fixed
 * URI. The card number for that query comes from the "cardNo" intent extra, and
 * SocialDetailsCallback handles the reply. The views have package access and are not written to in
 * this class; the containers are kept so each category's block can be reached as a whole.
 */
package com.chinaums.qmf3g.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmSocialPersonMsgQAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 我的社保界面
 */
public class ActivityMySocialDetails extends BasicActivity implements
		TitleBarInitializer {

	private TextView titleText;

	TextView oldDateText;
	TextView oldAccountText;
	TextView basicDateText;
	TextView basicAccountText;
	TextView injuryDateText;
	TextView injuryAccountText;
	TextView workDateText;
	TextView workAccountText;
	TextView birthDateText;
	TextView birthAccountText;

	/**
	 * Row containers, one per category, held alongside the text views in the same order.
	 */
	LinearLayout oldLayout;
	LinearLayout basicLayout;
	LinearLayout injuryLayout;
	LinearLayout workLayout;
	LinearLayout birthLayout;

	private void initViews() {
		oldDateText = (TextView) findViewById(R.id.tv_old_date);
		oldAccountText = (TextView) findViewById(R.id.tv_old_account);
		basicDateText = (TextView) findViewById(R.id.tv_basic_date);
		basicAccountText = (TextView) findViewById(R.id.tv_basic_account);
		injuryDateText = (TextView) findViewById(R.id.tv_injury_date);
		injuryAccountText = (TextView) findViewById(R.id.tv_injury_account);
		workDateText = (TextView) findViewById(R.id.tv_work_date);
		workAccountText = (TextView) findViewById(R.id.tv_work_account);
		birthDateText = (TextView) findViewById(R.id.tv_birth_date);
		birthAccountText = (TextView) findViewById(R.id.tv_birth_account);

		oldLayout = (LinearLayout) findViewById(R.id.ll_social_old);
		basicLayout = (LinearLayout) findViewById(R.id.ll_social_basic);
		injuryLayout = (LinearLayout) findViewById(R.id.ll_social_injury);
		workLayout = (LinearLayout) findViewById(R.id.ll_social_word);
		birthLayout = (LinearLayout) findViewById(R.id.ll_social_birth);
	}

	/**
	 * Unlike the other queries here, this request sets its own URI and HTTP method rather than
	 * relying only on the request class.
	 */
	private void requestSocialInfo() {
		RequestTag tag = getSynchronizedTag();
		XmSocialPersonMsgQAction.XmPersonQRequest request = new XmSocialPersonMsgQAction.XmPersonQRequest();
		request.requestUri = "/adp-xmyb-query/social-query";
		request.httpMethod = "POST";
		// A missing extra sends a null card number; no check is made here.
		request.cardNo = getIntent().getStringExtra("cardNo");
		RequestLauncher.doLoading(request, tag, new SocialDetailsCallback(this,
				this, tag, false));
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		titleBar.getIv_back().setImageResource(R.drawable.arrow_back_gray);

		titleText = titleBar.getTv_titleText();
		titleBar.getV_bottom_divider().setVisibility(View.VISIBLE);

		titleText.setText(getResources().getString(R.string.my_social));
		titleText.setTextColor(getResources().getColor(R.color.black_4c5858));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_my_social_details, this);
		setTitleBarBackground(R.color.white);
		QmfCommonUtils.adjustRootHeight(this);

		// Views are bound before the request goes out, so the callback can fill them.
		initViews();
		requestSocialInfo();
	}
}
