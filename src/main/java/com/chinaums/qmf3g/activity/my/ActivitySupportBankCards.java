/*
 * Lists the banks whose cards are supported. onCreate sets the layout and then calls initBankList,
 * which finds the list view, builds a fixed list in code and hands it to SupportBankCardsAdapter
 * together with this activity and the application context. The title bar gets a fixed title and a
 * 3 dp separator.
 */
package com.chinaums.qmf3g.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.model.SupportBankCardsListItemBean;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

public class ActivitySupportBankCards extends BasicActivity implements TitleBarInitializer {
	
	private ListView bankListView;
	
	private void initBankList() {
		bankListView = (ListView)findViewById(R.id.lv_cards);
		//获取银行卡列表内容
		List<SupportBankCardsListItemBean> bankList = buildBankList();
		SupportBankCardsAdapter adapter = new SupportBankCardsAdapter(this, getApplicationContext(), bankList);
		bankListView.setAdapter(adapter);
	}
	
	/**
	 * Builds eleven entries in a fixed order. Each entry takes a bank name and two boolean flags
	 * whose meaning is defined by SupportBankCardsListItemBean and its adapter. The list is
	 * rebuilt on every call, and nothing here reads it from a server.
	 */
	private List<SupportBankCardsListItemBean> buildBankList() {
		List<SupportBankCardsListItemBean> bankList = new ArrayList<SupportBankCardsListItemBean>();
		bankList.add(new SupportBankCardsListItemBean("中国光大银行", true, true));
		bankList.add(new SupportBankCardsListItemBean("中国建设银行", true, true));
		bankList.add(new SupportBankCardsListItemBean("中国招商银行", false, true));
		bankList.add(new SupportBankCardsListItemBean("中国农业银行", true, true));
		bankList.add(new SupportBankCardsListItemBean("中国交通银行", true, false));
		bankList.add(new SupportBankCardsListItemBean("中国邮政银行", true, true));
		bankList.add(new SupportBankCardsListItemBean("广发银行", false, true));
		bankList.add(new SupportBankCardsListItemBean("浦发银行", true, true));
		bankList.add(new SupportBankCardsListItemBean("中信银行", true, false));
		bankList.add(new SupportBankCardsListItemBean("民生银行", false, true));
		bankList.add(new SupportBankCardsListItemBean("华夏银行", true, true));
		
		return bankList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_support_bank_cards, this);
		// initBankList runs after setContentLayout because its findViewById call needs the layout
		// to be in place.
		initBankList();
	}

	@Override
	public void initTitleBar(ActivityTitleBar actTitleBar) {
		float screenDensity = DensityUtil.getDensity(getApplicationContext());

		actTitleBar.getIv_back().setImageResource(R.drawable.icon_back);
		
		TextView titleView = actTitleBar.getTv_titleText();
		titleView.setTextColor(Color.BLACK);
		titleView.setText("支持银行卡列表");
		
		View separator = actTitleBar.getV_separator();
		LayoutParams llp = separator.getLayoutParams();
		// Density 1.5 gives 4.5 + 0.5 = 5.0, so the separator is 5 px.
		llp.height = (int)(3.0f * screenDensity + 0.5);
		separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}
}
