/*
 * Screen opened from the menu icon of ActivityMyIdCode to show the ID code instructions. onCreate
 * sets the content layout with this class as the title bar initializer, then applies the app color
 * background and adjusts the root height.
 */
package com.chinaums.qmf3g.activity.citizencard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

public class ActivityIdCodeInstruction extends BasicActivity
        implements TitleBarInitializer {
    /**
     * Shows a white back arrow and a white ID code title, and hides the divider under the title
     * bar.
     */
    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        ImageView ivBack = titleBar.getIv_back();
        ivBack.setImageResource(R.drawable.arrow_back_white);
        TextView title = titleBar.getTv_titleText();
        View line = titleBar.getV_bottom_divider();
        line.setVisibility(View.GONE);
        title.setText(R.string.id_code);
        title.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_id_code_instruction, this);
        setTitleBarBackground(R.color.app_style_color);
        QmfCommonUtils.adjustRootHeight(this);
        initViews();
        initData();
    }

    private void initViews() {

    }

    private void initData() {

    }
}
