/*
 * Builds an account-security screen with two lists: one row that opens the login-password change
 * screen and, only when QmfCommonUtils reports the identity as verified, two rows for resetting
 * and changing the payment password. onCreate sets the layout, binds the two list views in
 * initView, then fills them in initData. initData computes row height from the density that
 * initTitleBar stores, so that value has to be set before initData runs. Both lists send their
 * clicks to the same onItemClick, which opens the activity class carried by the tapped row.
 */
package com.chinaums.qmf3g.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.PlainFunctionAdapter;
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
 *         账户安全
 */
public class ActivityAccountSecurity extends BasicActivity implements
		OnItemClickListener, TitleBarInitializer {

	private ListView lvAcountLogin;
	private PlainFunctionAdapter mAdapterAccountLogin;
	private ListView lvAcountPay;
	private PlainFunctionAdapter mAdapterAccountPay;

	/**
	 * Row height in dp; initData multiplies it by density to get the pixel height passed to the
	 * adapters, e.g. 50 × 2.0 = 100 px.
	 */
	private float itemHeight = 50F;

	/**
	 * Stays 0 until initTitleBar sets it; if initData ran first, every row would be given a height
	 * of 0 px.
	 */
	private float density;

	private void initData() {
		List<MoreTextFunction> loginList = new ArrayList<MoreTextFunction>();
		MoreTextFunction loginFun = new MoreTextFunction(R.string.change_login_pwd, "", ActivityChangeLoginPwd.class, false);
		loginList.add(loginFun);
		
		mAdapterAccountLogin = new PlainFunctionAdapter(this, loginList, R.layout.item_mine_info, itemHeight * density);
		lvAcountLogin.setAdapter(mAdapterAccountLogin);
		lvAcountLogin.setOnItemClickListener(this);
		
		// Without verification the payment list gets no adapter and no listener, so it shows no
		// rows and produces no clicks.
		if (QmfCommonUtils.isIdentityVerified()) {
			List<MoreTextFunction> payList = new ArrayList<MoreTextFunction>();
			MoreTextFunction forgetPayFun = new MoreTextFunction(R.string.reset_pay_pwd, "", ActivityCheckCardIdentifyState_xianmen.class, false);
			payList.add(forgetPayFun);
			MoreTextFunction payFun = new MoreTextFunction(R.string.change_pay_pwd, "", ActivityChangePayPwd.class, false);
			payList.add(payFun);
			mAdapterAccountPay = new PlainFunctionAdapter(this, payList, R.layout.item_mine_info, itemHeight * density);
			lvAcountPay.setAdapter(mAdapterAccountPay);
			lvAcountPay.setOnItemClickListener(this);
		}
	}

	private void initView() {
		lvAcountLogin = (ListView) findViewById(R.id.lv_account_login);
		lvAcountPay = (ListView) findViewById(R.id.lv_account_pay);
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		density = DensityUtil.getDensity(getApplicationContext());
		titleBar.getIv_back().setImageResource(R.drawable.icon_back);
		TextView titleTv = titleBar.getTv_titleText();
		titleTv.setTextColor(Color.BLACK);
		titleTv.setText(R.string.account_security);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.chinaums.qmf3g.base.BasicActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_account_security, this);
		initView();
		initData();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.
	 * widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// parent identifies which of the two lists was tapped; the cast assumes the
		// MoreTextFunction rows are Function instances.
		Function entity = (Function) parent.getAdapter().getItem(position);
		// A null row, or a row without a target class, is ignored without any message.
		if (entity != null) {
			if (entity.activity != null) {
				Intent intent = new Intent(this, entity.activity);
				startActivity(intent);
			}
		}
	}

}
