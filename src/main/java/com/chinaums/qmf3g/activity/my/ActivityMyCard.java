/*
 * Shows the card menu as a list whose single row opens the bank card screen. onCreate sets the
 * layout, finds the list view and builds the adapter. Row taps come back to this activity's
 * onItemClick, which starts the activity stored in the tapped Function. Row height uses
 * screenDensity, which is assigned in initTitleBar.
 */
package com.chinaums.qmf3g.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public class ActivityMyCard extends BasicActivity implements AdapterView.OnItemClickListener, TitleBarInitializer {
	private ListView listView;
	private PlainFunctionAdapter adapter;
	
	/**
	 * Row height in dp, multiplied by screenDensity to get pixels, e.g. 50 × 2.0 = 100 px.
	 */
	private float itemHeight = 50.0f;
	private float screenDensity;
	
	private void bindViews() {
		listView = (ListView)findViewById(R.id.lv_my_card);
	}
	
	private void setupList() {
		if (QmfCommonUtils.isIdentityVerified()) {
		}
		
		List<MoreTextFunction> mineCardList1 = new ArrayList<MoreTextFunction>();
		// Only one row, labelled with the bank card string, with no extra text and targeting
		// ActivityBankCard.
		mineCardList1.add(new MoreTextFunction(R.string.bank_card, "", ActivityBankCard.class, false));

		adapter = new PlainFunctionAdapter(this, mineCardList1, R.layout.item_mine_info, itemHeight * screenDensity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_my_card, this);
		bindViews();
		setupList();
	}
	
	@Override
	public void initTitleBar(ActivityTitleBar actTitleBar) {
		screenDensity = DensityUtil.getDensity(getApplicationContext());
		actTitleBar.getIv_back().setImageResource(R.drawable.icon_back);

		TextView titleView = actTitleBar.getTv_titleText();
		titleView.setTextColor(Color.BLACK);
		titleView.setText(R.string.my_card);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are cast to Function. A null item, or one without an activity class, is ignored.
		Function function = (Function)parent.getAdapter().getItem(position);
		if (function != null) {
			if (function.activity != null) {
				Intent intent = new Intent(this, function.activity);
				startActivity(intent);
			}
		}
	}
}
