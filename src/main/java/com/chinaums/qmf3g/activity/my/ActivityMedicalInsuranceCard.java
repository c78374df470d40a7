/*
 * Shows the medical insurance card screen in its real-name state: the real-name prompt is visible
 * and the insurance info section is hidden. Its button opens real-name certification.
 */
package com.chinaums.qmf3g.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.setting.ActivityRealNameCertification;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 医保卡.
 * */
public class ActivityMedicalInsuranceCard extends BasicActivity implements View.OnClickListener, TitleBarInitializer{
	private LinearLayout realNameLayout;
	private LinearLayout medInsInfoLayout;
	
	private Button realNameButton;
	
	private void initViews(){
		realNameLayout = (LinearLayout) findViewById(R.id.layout_real_name);
		medInsInfoLayout = (LinearLayout) findViewById(R.id.layout_med_ins_info);
		realNameButton = (Button) findViewById(R.id.btn_real_name);
		realNameButton.setOnClickListener(this);
	}
	
	/**
	 * Called unconditionally in onCreate; nothing in this class makes the info section visible
	 * again.
	 */
	private void showRealNameState(){
		realNameLayout.setVisibility(View.VISIBLE);
		medInsInfoLayout.setVisibility(View.GONE);
	}
	
	
	/**
	 * initViews must run before showRealNameState, which uses the layouts that initViews looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_medical_insurance_card, this);
		
		initViews();
		showRealNameState();
	}
	
	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		titleBar.getIv_back().setImageResource(R.drawable.icon_back);
		TextView titleTextView = titleBar.getTv_titleText();
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setText(R.string.medical_insurance_card);
	}

	/**
	 * Only the real-name button registers this listener; it opens ActivityRealNameCertification.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_real_name:
			Intent intent = new Intent(this,ActivityRealNameCertification.class);
			startActivity(intent);
			break;
		}
		
	}
}
