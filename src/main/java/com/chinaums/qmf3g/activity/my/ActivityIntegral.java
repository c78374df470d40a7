/*
 * Shows the "my points" screen from its layout, with a black title and a back icon.
 */
package com.chinaums.qmf3g.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 我的积分
 */
public class ActivityIntegral extends BasicActivity implements TitleBarInitializer {
	private float densityScale;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_integral, this);
	}
	
	/**
	 * Reads the display density and then sets the back icon and the black title.
	 */
	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		densityScale = DensityUtil.getDensity(getApplicationContext());
		
		titleBar.getIv_back().setImageResource(R.drawable.icon_back);
		TextView titleTextView = titleBar.getTv_titleText();
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setText(R.string.my_integral);
	}
}
