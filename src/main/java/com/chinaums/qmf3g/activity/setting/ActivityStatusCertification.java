/*
 * Shows the user's certification status as a two-row list and opens the linked screen when a row
 * is tapped. initData builds the rows from QmfCommonUtils.isIdentityVerified. onItemClick starts
 * the linked activity with request code 1, and a RESULT_OK reply on that code runs initData again
 * so the status text is rebuilt. The row height given to the adapter is scaled by density, which
 * initTitleBar fills in, so initTitleBar has to run before initData.
 */
package com.chinaums.qmf3g.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.ArrowFunctionAdapter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.model.Function;
import com.chinaums.qmf3g.model.MoreTextFunction;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-认证信息
 */
public class ActivityStatusCertification extends BasicActivity implements TitleBarInitializer,
		AdapterView.OnItemClickListener {
	private ListView lvStatusCert;
	private ArrowFunctionAdapter mAdapter;

	private float itemHeight = 50;//FIXME 应确定具体高度
	/**
	 * Screen density, set in initTitleBar. While it is still 0 the adapter gets a row height of 0;
	 * at a density of 2.0 the 50 in itemHeight becomes 100.
	 */
	private float density;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_status_certification, this);
		initView();
		initData();
	}

	private void initView() {
		lvStatusCert = (ListView) findViewById(R.id.lv_status_cert);
	}

	private void initData() {
		Class link = null;
		String authDesc = null;
		boolean showRightArrow = false;
		boolean enable = false;

		// When unverified, the real-name row links to ActivityRealNameCertification, shows an
		// arrow and stays disabled. When verified it has no link, so onItemClick ignores it, and
		// it is enabled.
		if (!QmfCommonUtils.isIdentityVerified()) {//未认证
			link = ActivityRealNameCertification.class;
			authDesc = getString(R.string.unauthorized);
			showRightArrow = true;
		} else {
			authDesc = getString(R.string.certified);
			enable = true;
		}

		List<MoreTextFunction> funList = new ArrayList<MoreTextFunction>();
		funList.add(new MoreTextFunction(R.string.real_name_certification,
				authDesc, link, true, showRightArrow, enable));
		// The citizen-account row always links and shows an arrow, but it shares the status text
		// and enable flag chosen above.
		funList.add(new MoreTextFunction(R.string.citizen_account,
				authDesc, ActivityCitizenAccount.class, true, true, enable));
		// A new adapter replaces the old one on every run, including the reloads from
		// onActivityResult.
		mAdapter = new ArrowFunctionAdapter(this, funList,
				R.layout.item_mine_info, itemHeight * density);
		lvStatusCert.setAdapter(mAdapter);
		lvStatusCert.setOnItemClickListener(this);
	}

	@Override
	public void initTitleBar(final ActivityTitleBar title) {
		density = DensityUtil.getDensity(getApplicationContext());
		title.getIv_back().setImageResource(R.drawable.icon_back);
		TextView txtTitle = title.getTv_titleText();
		txtTitle.setTextColor(0xFF000000);
		txtTitle.setText(R.string.status_certification);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				initData();
			}
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position,
			final long id) {
		Function item = (Function) parent.getAdapter().getItem(position);
		if (item != null && item.activity != null) {
			startActivityForResult(new Intent(this, item.activity), 1);
		}
	}
}
