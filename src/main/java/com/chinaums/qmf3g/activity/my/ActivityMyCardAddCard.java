/*
 * Shows the add-bank-card screen. Only when the screen is opened from the second pay-select screen
 * does it reveal a row with the user's masked real name.
 */
package com.chinaums.qmf3g.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.ActivitySecondPaySelect;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

public class ActivityMyCardAddCard extends BasicActivity implements View.OnClickListener , TitleBarInitializer{
	
	/**
	 * Overwritten in onCreate by the "pageFrom" intent extra, which is null when the extra is
	 * absent.
	 */
	private String pageFrom = "";
	
    private void checkHostCard()
    {

        // TextUtils.isEmpty also returns true for null, so a missing extra skips the row instead
        // of failing in equals.
        if (!TextUtils.isEmpty(pageFrom)&&pageFrom.equals(ActivitySecondPaySelect.pageFromTag))
        {
            findViewById(R.id.hostCardName).setVisibility(View.VISIBLE);

            TextView hostName = (TextView)findViewById(R.id.hostName);
            // The real name is masked by QmfCommonUtils.maskName before it is shown.
            hostName.setText(QmfCommonUtils.maskName(UserSession.qmfUser.realName));
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_mycard_add_card, this);
		// Read before checkHostCard, because that check compares against this value.
		pageFrom = getIntent().getStringExtra("pageFrom");
		
		checkHostCard();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initTitleBar(ActivityTitleBar actTitleBar) {
		float screenDensity;
		screenDensity = DensityUtil.getDensity(getApplicationContext());
				
		actTitleBar.getIv_back().setImageResource(R.drawable.icon_back_arrows_orange);
		
		//标题
		TextView cardUseTextV = actTitleBar.getTv_titleText();
		cardUseTextV.setText("添加银行卡");
		cardUseTextV.setTextColor(Color.BLACK);
		
		// 分割线
		View separator = actTitleBar.getV_separator();
		LayoutParams llp = separator.getLayoutParams();
		// 3 dp rounded to pixels: density 3.0 gives 9.5, so 9 px.
		llp.height = (int) (3.0f * screenDensity + 0.5);
		separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
		
	}
}
