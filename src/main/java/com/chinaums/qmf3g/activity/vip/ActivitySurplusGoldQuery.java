/*
 * Public-fund query menu with two rows and no card check. The first row opens
 * ActivityMyGoldDetails with a query title. The second opens ActivityHistoryDeal with its own
 * title and billType 4. Each click builds a fresh Intent and starts it right after the switch.
 */
package com.chinaums.qmf3g.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 盈余公积金查询
 */
public class ActivitySurplusGoldQuery extends BasicActivity implements OnClickListener,TitleBarInitializer {

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentLayout(R.layout.activity_gold_query, this);
        setTitleBarBackground(R.color.white);
        QmfCommonUtils.adjustRootHeight(this);
        initViews();
    }

    private void initViews() {
        LinearLayout my_gold	= (LinearLayout) findViewById(R.id.tv_query_gold);
        LinearLayout details	= (LinearLayout) findViewById(R.id.tv_pay_details);
        my_gold.setOnClickListener(this);
        details.setOnClickListener(this);
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {

        titleBar.getIv_back().setImageResource(R.drawable.arrow_back_gray);
        TextView tv_titleText = titleBar.getTv_titleText();
        titleBar.getV_bottom_divider().setVisibility(View.VISIBLE);
        tv_titleText.setText(R.string.gold_query);
        tv_titleText.setTextColor(getResources().getColor(R.color.black_4c5858));
    }

    @Override
    public void onClick(View v) {
        // The intent gets a target class only in the two known cases, and startActivity follows
        // the switch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_query_gold:
            	intent.putExtra("query", "我的公积金");
                intent.setClass(this, ActivityMyGoldDetails.class);
                break;
            case R.id.tv_pay_details:
            	intent.putExtra("query", "缴费明细查询");
            	// ActivityHistoryDeal receives billType 4 from this screen. The social query
            	// screen sends 6 to the same activity.
            	intent.putExtra("billType", "4");
                intent.setClass(this, ActivityHistoryDeal.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }
}
