/*
 * Screen for the traffic fine feature. It sets its layout with itself as the title-bar
 * initializer, then places a FragmentTrafficFine in the content container. It also styles the
 * title bar with black title text and a taller separator background.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.fragment.biz.FragmentTrafficFine;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

public class TrafficFineActivity extends BasicActivity implements TitleBarInitializer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_traffic_fine, this);

        addContentFragment();
    }

    private void addContentFragment() {
        FragmentTrafficFine fragment = new FragmentTrafficFine();
        addFragment(R.id.rl_content, fragment);
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        TextView tv_titleText = titleBar.getTv_titleText();
        tv_titleText.setTextColor(Color.BLACK);
        tv_titleText.setText(R.string.trafficfine);

        View v_separator = titleBar.getV_separator();
        // Converts 3 dp to pixels and rounds to the nearest: at density 2.0, 3*2+0.5 = 6.5, which
        // truncates to 6.
        v_separator.getLayoutParams().height = (int) (3 * getDensity() + 0.5);
        v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
    }
}
