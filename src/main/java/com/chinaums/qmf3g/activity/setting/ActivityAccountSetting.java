/*
 * Shows a payment-password settings list with two rows, change and retrieve, and maps each row to
 * its own activity. initView builds the rows with getFunctions and registers this activity as the
 * click listener. onItemClick opens a row's activity only after the account passes two checks in
 * order, usable and then activated, and shows the matching prompt when a check fails.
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

import com.chinaums.qmf3g.adapter.FunctionGridAdapter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.model.Function;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付界面的功能模块集合
 */
public class ActivityAccountSetting extends BasicActivity implements OnItemClickListener, TitleBarInitializer{
	private ListView lv_settings; // 支付界面的功能模块集合

	/**
	 * @return 支付界面功能模块集合中对应的条目
	 */
	private List<Function> getFunctions() {
		// A new list is built on each call; the order here is the on-screen order, so position 0
		// is the change row.
		List<Function> functionList = new ArrayList<Function>();
		functionList.add(new Function(R.string.ppplugin_modifypwd_prompt,
				R.drawable.icon_lock_unlocked,
				ActivityChangePayPW.class));
		functionList.add(new Function(
						R.string.ppplugin_forget_password_prompt,
						R.drawable.icon_lock_unlocked,
						ActivityRetrievePayPW.class));
		return functionList;
	}

	private void initView() {
		lv_settings = (ListView) findViewById(R.id.lv_settings);
		FunctionGridAdapter adapter = new FunctionGridAdapter(this,
				getFunctions(), R.layout.item_mine_statu_info, getDensity()*48, true);
		lv_settings.setAdapter(adapter);
		lv_settings.setOnItemClickListener(this);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.chinaums.qmf3g.base.TitleBarInitializer#initTitleBar(com.chinaums
	 * .qmf3g.view.ActivityTitleBar)
	 */
	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		TextView tv_backText = titleBar.getTv_backText();
		tv_backText.setTextColor(Color.BLACK);
		tv_backText.setText("支付密码设置");
		
		View view = titleBar.getV_separator();
		// Rounds density × 3 dp to whole pixels: at density 1.5, 4.5 + 0.5 = 5.0 gives 5 px; at
		// 2.0, 6.5 truncates to 6 px.
		view.getLayoutParams().height = (int) (getDensity()*3 + 0.5);
		view.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_account_setting, this);
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Function function = (Function) adapterView.getAdapter().getItem(position);
		if (function != null) {
			if (function.activity != null) {
				// The usable check runs first, so an account that is neither usable nor activated
				// sees only the no-account prompt.
				if (!QmfCommonUtils.isAccountUsable()) {
					QmfCommonUtils.showNoAccountPrompt(this);
				} else if (!QmfCommonUtils.isAccountActivated()) {
					QmfCommonUtils.showUnactivatedPrompt(this);
				} else {
				startActivity(new Intent(this, function.activity));
				}
			} else {
				// A row without a target activity shows a not-yet-available toast instead of
				// opening anything.
				showToast("该功能尚未开放");
			}
		}
	}
}
