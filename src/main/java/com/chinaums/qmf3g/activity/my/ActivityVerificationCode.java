/*
 * Screen where the user types a verification code. A text watcher enables the next button only
 * while the code field is non-empty. After the first layout pass, the root view is stretched down
 * to the bottom of the screen. The title bar is styled through the TitleBarInitializer callback
 * passed to setContentLayout, and next opens the bind-success screen.
 */
package com.chinaums.qmf3g.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

public class ActivityVerificationCode extends BasicActivity implements TextWatcher, TitleBarInitializer{
	private View rootView;// 根视图
	private EditText codeEditText;// 验证码文本框
	private TextView countDownText;// 计时器文本
	private TextView descText;// 验证码描述文本
	private TextView nextText;// 下一步按钮文本
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_verification_code, this);
		
		initViews();
		// Posted so that it runs after the root has been laid out, because its screen location and
		// measured height are not known before that.
		rootView.post(() -> adjustRootHeight());
	}

	/** 获取控件 */
	private void initViews(){
		rootView = findViewById(R.id.root);
		codeEditText = (EditText) findViewById(R.id.et_verification_code);
		countDownText = (TextView) findViewById(R.id.tv_count_down);
		descText = (TextView) findViewById(R.id.tv_desc);
		nextText = (TextView) findViewById(R.id.tv_next);
		
		codeEditText.addTextChangedListener(this);
	}
	
	/** 调整根视图高度，使其延伸至屏幕底部 */
	private void adjustRootHeight(){
		final View root = findViewById(R.id.root);
		int[] location = new int[2];
		root.getLocationOnScreen(location);
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		// The gap between the root's bottom edge and the screen bottom is added to its layout
		// height. For example, a 1920 px screen with the root's top at 300 and a height of 1000
		// gives a gap of 620, so the root grows by 620 px.
		int statusHeight = screenHeight - (location[1] + root.getMeasuredHeight());
		ViewGroup.LayoutParams lp = root.getLayoutParams();
		lp.height = lp.height + statusHeight;
		root.setLayoutParams(lp);
	}
	
	/** 下一步动作 */
	public void next(View view){
		// Only starts ActivityBankCardBindSuccess; nothing from codeEditText is put into the
		// intent.
		Intent intent = new Intent(getApplicationContext(), ActivityBankCardBindSuccess.class);
		startActivity(intent);
	}
	
	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		float density = DensityUtil.getDensity(getApplicationContext());
		int leftMargin = (int) (25 * density + 0.5);
		titleBar.getIv_back().setImageResource(R.drawable.icon_back_arrows_orange);
		
		TextView backText = titleBar.getTv_backText();
		backText.setTextColor(Color.BLACK);
		backText.setText("填写验证码");
		
		View separator = titleBar.getV_separator();
		// Converts dp to px with rounding: at density 2.0, 3 * 2.0 + 0.5 = 6.5, which truncates to
		// 6 px.
		separator.getLayoutParams().height = (int) (density * 3 + 0.5);
		separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {
		// Any non-empty text enables the button, and clearing the field disables it again.
		nextText.setEnabled(s.length() > 0);
	}

}
