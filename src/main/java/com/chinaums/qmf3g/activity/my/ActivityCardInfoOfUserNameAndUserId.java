/*
 * Shows the first step of the bank card form: user name, user ID and reserved phone number. The
 * two identity rows are shown only when the starting intent carries authenticationState as true.
 * As on the expiry date screen, the agreement checkbox enables or disables Next. Next opens the
 * expiry date screen, and the root is stretched after layout to reach the screen bottom.
 */
package com.chinaums.qmf3g.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

public class ActivityCardInfoOfUserNameAndUserId extends BasicActivity implements CompoundButton.OnCheckedChangeListener, TitleBarInitializer {
	
	private View rootView;
	private TextView cardTypeView;
	private EditText userNameEdit;
	private EditText userIdEdit;
	private EditText reservedPhoneEdit;
	private CheckBox agreementCheck;
	@SuppressWarnings("unused")
	private TextView agreementText;
	private TextView nextButton;
	private View userNameLayout;
	private View userIdLayout;
	
	/**
	 * Read from the intent extra "authenticationState", false when absent; false hides the name
	 * and ID rows.
	 */
	private boolean authenticationState;
	
	/**
	 * Looks up the views and hides the user name and user ID rows unless authenticationState is
	 * true. The checkbox listener is registered only after that.
	 */
	private void initViews(){
		rootView = findViewById(R.id.root);
		cardTypeView = (TextView) findViewById(R.id.tv_card_type);
		userNameEdit = (EditText) findViewById(R.id.et_card_user_name);
		userIdEdit = (EditText) findViewById(R.id.et_card_user_id);
		reservedPhoneEdit = (EditText) findViewById(R.id.et_card_reserved_phone_number);
		userNameLayout = findViewById(R.id.layout_card_user_name);
		userIdLayout = findViewById(R.id.layout_card_user_id);
		agreementCheck = (CheckBox) findViewById(R.id.cb_accept_agreement);
		agreementText = (TextView) findViewById(R.id.tv_agreement);
		nextButton = (TextView) findViewById(R.id.tv_next);
		
		if(!authenticationState){
			userNameLayout.setVisibility(View.GONE);
			userIdLayout.setVisibility(View.GONE);
		}
		
		agreementCheck.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Adds the gap below the root to its height. For example, a bottom at 1500 on a 1920 px screen
	 * adds 420 px; a root that ends below the screen is shrunk by the overhang.
	 */
	private void adjustRootHeight(){
		View root = findViewById(R.id.root);
		int[] location = new int[2];
		root.getLocationOnScreen(location);
		int bottom = location[1] + root.getMeasuredHeight();
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		
		int rootHeight = screenHeight - bottom;
		
		ViewGroup.LayoutParams params = root.getLayoutParams();
		params.height = rootHeight + params.height;
		
		root.setLayoutParams(params);
	}
	
	/**
	 * Sets the back icon and a black title, and makes the divider 3 dp rounded to whole pixels,
	 * e.g. 3 × 2.0 + 0.5 → 6 px.
	 */
	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		float densityScale = DensityUtil.getDensity(getApplicationContext());
		int leftPadding = (int)(25 * densityScale + 0.5);
		
		ImageView ivBack = titleBar.getIv_back();
		ivBack.setImageResource(R.drawable.icon_back);
		TextView tvTitle = titleBar.getTv_titleText();
		tvTitle.setTextColor(Color.BLACK);
		tvTitle.setText("填写银行卡信息");
		View divider = titleBar.getV_separator();
		ViewGroup.LayoutParams vsParams = divider.getLayoutParams();
		vsParams.height = (int)(3 * densityScale + 0.5);
		divider.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}

	
	/**
	 * Opens the expiry date screen with the application context.
	 */
	public void next(View view){
		startActivity(new Intent(this.getApplicationContext(), ActivityCardInfoOfExpiryDate.class));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		nextButton.setEnabled(isChecked);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_card_info, this);
		// Must be read before initViews, which decides from this flag whether to hide the name and
		// ID rows.
		authenticationState = getIntent().getBooleanExtra("authenticationState", false);
		
		initViews();
		// Posted so that adjustRootHeight runs after layout, when the root's place on screen and
		// measured height are known.
		rootView.post(() -> adjustRootHeight());
	};
	
	
	
}
