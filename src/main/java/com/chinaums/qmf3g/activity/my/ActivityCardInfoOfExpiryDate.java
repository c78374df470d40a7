/*
 * Shows the bank card form for expiry date, the cnv2 field and the reserved phone number, with the
 * user ID and user name rows hidden. The Next button follows the agreement checkbox: checking it
 * enables the button and unchecking disables it. Next opens the verification code screen. After
 * the first layout pass, the root view is stretched so that its bottom edge reaches the bottom of
 * the screen.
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

public class ActivityCardInfoOfExpiryDate extends BasicActivity implements CompoundButton.OnCheckedChangeListener, TitleBarInitializer{
	
	private View rootView;
	private TextView cardTypeView;
	private View cnv2Layout;
	private EditText expiryDateEdit;
	private EditText cnv2Edit;
	private EditText reservedPhoneEdit;
	private CheckBox agreementCheck;
	@SuppressWarnings("unused")
	private TextView agreementText;
	private TextView nextButton;
	
	/**
	 * Shows the cnv2 row and hides the user ID and user name rows, which the shared layout also
	 * contains. It registers the checkbox listener that drives the Next button.
	 */
	private void initViews(){
		rootView = findViewById(R.id.root);
		cardTypeView = (TextView) findViewById(R.id.tv_card_type);
		cnv2Layout = findViewById(R.id.layout_card_expiry_date_cnv2);
		cnv2Layout.setVisibility(View.VISIBLE);
		expiryDateEdit = (EditText) findViewById(R.id.et_card_expiry_date);
		cnv2Edit = (EditText) findViewById(R.id.et_card_cnv2);
		reservedPhoneEdit = (EditText) findViewById(R.id.et_card_reserved_phone_number);
		agreementCheck = (CheckBox) findViewById(R.id.cb_accept_agreement);
		agreementCheck.setOnCheckedChangeListener(this);
		agreementText = (TextView) findViewById(R.id.tv_agreement);
		nextButton = (TextView) findViewById(R.id.tv_next);
		
		findViewById(R.id.layout_card_user_id).setVisibility(View.GONE);
		findViewById(R.id.layout_card_user_name).setVisibility(View.GONE);
	}
	
	/**
	 * Grows the root by the gap between its bottom edge and the screen bottom. For example, a top
	 * of 200 px, a measured height of 1000 and a screen of 1920 give a bottom of 1200 and a gap of
	 * 720, so params.height grows by 720. If the root already reaches past the screen bottom, the
	 * gap is negative and the root shrinks. The sum is only a pixel height when params.height is
	 * already one.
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
	 * The divider is 3 dp, rounded to the nearest pixel: at density 3.0, 3 × 3.0 + 0.5 = 9.5,
	 * which casts to 9 px.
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
	 * Called by name, with the clicked view, presumably from the layout; it opens the verification
	 * code screen using the application context.
	 */
	public void next(View view){
		startActivity(new Intent(this.getApplicationContext(), ActivityVerificationCode.class));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		nextButton.setEnabled(isChecked);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_card_info, this);
		
		initViews();
		// Posted: runs after the first layout pass, when the root has its place and size.
		rootView.post(() -> adjustRootHeight());
	};
	
	
	
}
