/*
 * Shows the account settings screen as three separate lists: one row with the user name, a group
 * with nickname and email, and a row for sex. onCreate sets the layout, finds the three list views
 * and then builds one MenuTextIconAdapter per list. All three lists report taps to this activity's
 * onItemClick, which starts the target class if the row has one. Row heights use screenDensity,
 * which is set only in initTitleBar.
 */
package com.chinaums.qmf3g.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.MenuTextIconAdapter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.model.Function;
import com.chinaums.qmf3g.model.MoreTextFunction;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityUserInfo2 extends BasicActivity implements AdapterView.OnItemClickListener, TitleBarInitializer {
	/**
	 * Three list views for three row groups, each with its own adapter below.
	 */
	private ListView nameListView;
	private ListView infoListView;
	private ListView sexListView;
	
	private MenuTextIconAdapter nameAdapter;
	private MenuTextIconAdapter infoAdapter;
	private MenuTextIconAdapter sexAdapter;
	
	/**
	 * Row height in dp; the adapters get it in pixels, e.g. 50 × 3.0 = 150.
	 */
	private float itemHeight = 50.0f;
	private float screenDensity;
	
	private void bindViews() {
		nameListView = (ListView)findViewById(R.id.lv_user_name);
		infoListView = (ListView)findViewById(R.id.lv_user_info);
		sexListView = (ListView)findViewById(R.id.lv_user_sex);
	}
	
	/**
	 * The user name row shows the actual userName and has different trailing flags (true, false,
	 * true). The other rows show the edit label and use (true, true, false); nickname and sex open
	 * their edit screens, email has no target.
	 */
	private void setupLists() {
		// Read from the session once at setup, so the row keeps this value for as long as the
		// adapter holds it.
		String userName = UserSession.xiamenUser.userName;
		List<MoreTextFunction> functions0 = new ArrayList<MoreTextFunction>();
		functions0.add(new MoreTextFunction(R.string.user_name, userName, R.drawable.icon_user_name , null, true, false, true));

		List<MoreTextFunction> functions1 = new ArrayList<MoreTextFunction>();
		functions1.add(new MoreTextFunction(R.string.nick_name, this.getString(R.string.edition), R.drawable.icon_nick_name , ActivityModifyNickName.class, true, true, false));
		functions1.add(new MoreTextFunction(R.string.email, this.getString(R.string.edition), R.drawable.icon_email , null, true, true, false));
		
		List<MoreTextFunction> functions2 = new ArrayList<MoreTextFunction>();
		functions2.add(new MoreTextFunction(R.string.sex, this.getString(R.string.edition), R.drawable.icon_sex , ActivityModifyGender.class, true, true, false));
		
		
		// Each list's row height in pixels is itemHeight times screenDensity. screenDensity is 0
		// until initTitleBar has run, so initTitleBar has to come before this.
		nameAdapter = new MenuTextIconAdapter(this, functions0, R.layout.item_mine_info, itemHeight * screenDensity);
		nameListView.setAdapter(nameAdapter);
		nameListView.setOnItemClickListener(this);
		
		infoAdapter = new MenuTextIconAdapter(this, functions1, R.layout.item_mine_info, itemHeight * screenDensity);
		infoListView.setAdapter(infoAdapter);
		infoListView.setOnItemClickListener(this);
		
		sexAdapter = new MenuTextIconAdapter(this, functions2, R.layout.item_mine_info, itemHeight * screenDensity);
		sexListView.setAdapter(sexAdapter);
		sexListView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_user_info2, this);
		// Views are found before setupLists, which sets adapters on them. In the other order,
		// setupLists would reach list views that are still null.
		bindViews();
		setupLists();

	}

	/**
	 * All three lists share this handler; a row with a target opens it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Function item = (Function) parent.getAdapter().getItem(position);
		if (item != null && item.activity != null) {
			startActivity(new Intent(this, item.activity));
		}
	}

	@Override
	public void initTitleBar(ActivityTitleBar actTitleBar) {
		// Assigned here and read by setupLists to work out row heights.
		screenDensity = DensityUtil.getDensity(getApplicationContext());
		actTitleBar.getIv_back().setImageResource(R.drawable.icon_back);
		
		TextView titleView = actTitleBar.getTv_titleText();
		titleView.setTextColor(Color.BLACK);
		titleView.setText(R.string.accout_num_setting);
	}


}
