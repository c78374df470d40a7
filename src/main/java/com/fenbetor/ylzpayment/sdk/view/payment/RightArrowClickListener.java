/*
 * Click handler that toggles the first child of the dialog's rightArrowLayout between visible and
 * invisible. The child is made invisible rather than gone, so the layout keeps its space.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.view.View;

/**
 * 协议勾选：点击切换勾选标记的显示。
 */
class RightArrowClickListener implements View.OnClickListener {
    final BankCardDialog payView;

    RightArrowClickListener(BankCardDialog payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View view) {
        View mark = payView.rightArrowLayout.getChildAt(0);
        mark.setVisibility(mark.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }
}
