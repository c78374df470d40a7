/*
 * Shows the credit points screen from its layout and a black title with a back icon.
 */
package com.chinaums.qmf3g.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 信用积分
 */
public class ActivityCreditIntegral extends BasicActivity implements TitleBarInitializer {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passes this activity, as its TitleBarInitializer, to setContentLayout.
		this.setContentLayout(R.layout.activity_credit_integral, this);
		initViews();
	}
	
	private void initViews(){
		
	}
	
	/**
	 * Sets the back icon and the black credit points title.
	 */
	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		titleBar.getIv_back().setImageResource(R.drawable.icon_back);
		TextView titleTextView = titleBar.getTv_titleText();
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setText(R.string.credit_integral);
	}

}
