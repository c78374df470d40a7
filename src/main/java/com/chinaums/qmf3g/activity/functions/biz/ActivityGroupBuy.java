/*
 * Hosts one group-buy fragment in the rl_content container of a shared content layout. It passes
 * itself as the title-bar initializer, so the bar gets black title text, an orange menu text
 * colour and a thicker divider.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.fragment.biz.FragmentGroupBuy;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 团购界面
 */
public class ActivityGroupBuy extends BasicActivity implements TitleBarInitializer {
	
	private FragmentGroupBuy groupBuyFragment;
	
	private void showGroupBuyFragment() {
		groupBuyFragment = new FragmentGroupBuy();
		addFragment(R.id.rl_content, groupBuyFragment);
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		TextView leftTextView = titleBar.getTv_titleText();
		leftTextView.setTextColor(Color.BLACK);
		leftTextView.setText(R.string.shopping);
		TextView rightTextView = titleBar.getTv_menuText();
		rightTextView.setTextColor(getResources().getColor(R.color.color_ff5a18));
		View separator = titleBar.getV_separator();
		// Converts 3 dp to pixels with rounding; for example, density 2.0 gives 6.5, which the
		// cast truncates to 6.
		separator.getLayoutParams().height=(int)(3*getDensity() + 0.5);
		separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentLayout(R.layout.activity_welcome_copy,this);
		
		// Runs after setContentLayout so that the rl_content container already exists when the
		// fragment is added.
		showGroupBuyFragment();
	}
}
