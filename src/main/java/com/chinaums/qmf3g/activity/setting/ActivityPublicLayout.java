/*
 * Provides a shared page shell. onCreate inflates the public layout and exposes its title, back
 * image, top area, next button and prompt as public fields for other code to fill. The back image
 * finishes the activity. initTitleBar puts the activity title in the title bar's back-text slot
 * and gives the separator a fixed 3dp height.
 */
package com.chinaums.qmf3g.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * Public layout.
 */
public class ActivityPublicLayout extends BasicActivity implements View.OnClickListener,
    TitleBarInitializer {

  public TextView mTitleTv;
  public ImageView mReturnImg;

  public TextView mOtherTypeTv;
  public LinearLayout mLayoutTop;
  public Button mBtnNext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_public_layout, this);
    initPublicView();
  }

  /**
   * init View
   */
  private void initPublicView() {

    mTitleTv = (TextView) findViewById(R.id.uptl_title);
    mReturnImg = (ImageView) findViewById(R.id.uptl_return);
    // Forced visible and routed to onClick, where it finishes the page.
    mReturnImg.setVisibility(View.VISIBLE);
    mReturnImg.setOnClickListener(this);

    mLayoutTop = (LinearLayout) findViewById(R.id.public_layout_top);
    mBtnNext = (Button) findViewById(R.id.public_layout_btn_next);
    mOtherTypeTv = (TextView) findViewById(R.id.othertype_prompt);

  }

  @Override
  public void initTitleBar(ActivityTitleBar titleBar) {
    TextView tv_titleText = titleBar.getTv_backText();
    tv_titleText.setTextColor(0xff000000);
    tv_titleText.setText(getTitle());

    // gray line
    View v_separator = titleBar.getV_separator();

    // mobile density
    float mobileDensity = getDensity();
    // transform into 3dp
    double formatDensity = mobileDensity * 3 + 0.5;
    // setLayoutParams
    v_separator.getLayoutParams().height = (int) formatDensity;
    v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.uptl_return:
        finish();
        break;
      default:
        break;
    }
  }


}
