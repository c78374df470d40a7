/*
 * Shows one saved scan result and lets the user copy it or, if it is an http URL, open it.
 * initView fills the text and labels the title "网址" or "文本" according to the kind of content. It
 * writes into tv_title, which only initTitleBar assigns, so the title bar must be set up before
 * initView runs. Copying closes the screen with RESULT_OK, while visiting leaves it open.
 */
package com.chinaums.qmf3g.activity.functions.scan.google.zxing.client.android;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.util.TextUtil;
import com.chinaums.qmf3g.activity.functions.scan.view.AutoLineTextView;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

public class CaptureHistoryDetail extends BasicActivity implements View.OnClickListener, TitleBarInitializer {
	private Button mVisitBtn;
	private ImageView mCopyImg;
	private AutoLineTextView mTvContent;
	private String mContent;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_scan_history_detail, this);

		initView();
	}

	private void initView() {
		// The "content" extra is the only input; the label, the visit button and the copy action
		// all depend on it.
		mContent = this.getIntent().getStringExtra("content");

		mTvContent = (AutoLineTextView) findViewById(R.id.scan_history_content_tv);
		mTvContent.setTextColor(this.getResources().getColor(R.color.public_color_textcolor_gray_one));
		mTvContent.setPaddingRight(80);
		mTvContent.setText(mContent);
		mTvContent.setTextSize(15);

		mCopyImg = (ImageView) findViewById(R.id.scan_history_content_copy_imageview);
		mCopyImg.setOnClickListener(this);

		mVisitBtn = (Button) findViewById(R.id.scan_history_content_visit_btn);
		mVisitBtn.setOnClickListener(this);

		// TextUtil.isHttpUrl makes the decision: only content it accepts gets the visit button and
		// the "网址" title.
		if (TextUtil.isHttpUrl(mContent)) {
			mVisitBtn.setVisibility(View.VISIBLE);
			tv_title.setText("网址");
		} else {
			mVisitBtn.setVisibility(View.GONE);
			tv_title.setText("文本");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint("NewApi")
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.scan_history_content_copy_imageview:
			ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
			// Uses the text-only ClipboardManager setter, which is why onClick suppresses
			// deprecation warnings.
			clipboard.setText(mContent);

			showToast("复制成功");
			// Finishes with RESULT_OK right after copying, so the caller learns that the content
			// was taken.
			this.setResult(RESULT_OK);
			this.finish();
			break;

		case R.id.scan_history_content_visit_btn:
			// Passes the content to whichever app handles ACTION_VIEW for that URI; the button is
			// shown only for http URLs.
			Uri uri = Uri.parse(mContent);
			Intent intentTwo = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intentTwo);
			break;

		default:
			break;
		}
	}

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		float density = DensityUtil.getDensity(getApplicationContext());
		// 设置返回按钮
		titleBar.getIv_back().setImageResource(R.drawable.icon_back_arrows_orange);
		// 设置标题
		tv_title = titleBar.getTv_titleText();
		tv_title.setTextColor(Color.BLACK);

		// Taps on the "分享" menu text go to this activity's onClick.
		TextView tv_menuTitle = titleBar.getTv_menuText();
		tv_menuTitle.setText("分享");
		tv_menuTitle.setTextColor(Color.BLACK);
		tv_menuTitle.setOnClickListener(this);

		View v_separator = titleBar.getV_separator();
		// Sets the separator to 3dp rounded to pixels; for example, density 1.5 gives (int)(4.5 +
		// 0.5) = 5 px, and density 2.0 gives (int)6.5 = 6 px.
		v_separator.getLayoutParams().height = (int) ((3 * density) + 0.5);
		// 设置下抽线的颜色
		v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
	}

}
