/*
 * Shows the local-life fragment inside rl_content and styles the title bar the same way as the
 * group-buy screen. The bar's menu text view is handed to the fragment through its factory method.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.fragment.biz.FragmentLocalBusinesses;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 本地生活界面
 */
public class ActivityLocalBusinesses extends BasicActivity implements TitleBarInitializer {
	
	private FragmentLocalBusinesses localBusinessesFragment;

	private void showLocalBusinessesFragment() {
		// Reads the inherited titleBar field, so this is called only from onCreate after
		// setContentLayout has run. The fragment receives the menu TextView object itself, not its
		// text.
		localBusinessesFragment = FragmentLocalBusinesses.getInstance(titleBar.getTv_menuText());
		addFragment(R.id.rl_content, localBusinessesFragment);
	}
	
	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		TextView leftTextView = titleBar.getTv_titleText();
		leftTextView.setTextColor(Color.BLACK);
		leftTextView.setText(R.string.loacel_live);
		TextView rightTextView = titleBar.getTv_menuText();
		rightTextView.setTextColor(getResources().getColor(R.color.color_ff5a18));
		View separator = titleBar.getV_separator();
		// 3 dp in pixels, rounded by adding 0.5 before the int cast truncates.
		separator.getLayoutParams().height=(int)(3*getDensity() + 0.5);
		separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentLayout(R.layout.activity_welcome_copy,this);
		
		showLocalBusinessesFragment();
	}
}
