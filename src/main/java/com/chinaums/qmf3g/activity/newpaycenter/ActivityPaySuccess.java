/*
 * Shows a finished payment's amount and order number, both read from the intent extras "amount"
 * and "orderId". The title bar hides its back arrow, and its menu text finishes the activity
 * through FinishClickListener. The order number gets a space after each complete group of four
 * digits that is not at the end, for example "1234567890" becomes "1234 5678 90" and "12345678"
 * becomes "1234 5678".
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicTranslucentStatusActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 收银台支付成功展示页面
 * 主要用于展示支付成功的一些信息，例如金额和订单号
 */

public class ActivityPaySuccess extends BasicTranslucentStatusActivity implements TitleBarInitializer {

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        titleBar.getIv_back().setVisibility(View.INVISIBLE);
        TextView descText = titleBar.getTv_backText();
        descText.setText(getString(R.string.paycenter_order_detail_title));
        descText.setTextColor(getResources().getColor(R.color.black));
        descText.setVisibility(View.VISIBLE);

        TextView menu = titleBar.getTv_menuText();
        menu.setText(getString(R.string.complete));
        menu.setTextColor(getResources().getColor(R.color.orange));

        View separator = titleBar.getV_separator();
        // The height is three times getDensity(), rounded to the nearest pixel by adding 0.5
        // before the int cast. For example, 1.5 gives 5.
        separator.getLayoutParams().height = (int) (getDensity() * 3 + 0.5);
        separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);

        menu.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pay_success, this);
        QmfCommonUtils.adjustRootHeight(this);
        ((TextView) findViewById(R.id.pay_amount)).setText(getIntent().getStringExtra("amount"));
        // 订单号每四位插入一个空格
        String orderId = getIntent().getStringExtra("orderId").replaceAll("\\d{4}(?!$)", "$0 ");
        ((TextView) findViewById(R.id.tv_order_id)).setText(orderId);
    }

}
