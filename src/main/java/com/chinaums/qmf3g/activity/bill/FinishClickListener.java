/*
 * A click listener that finishes the order management activity it holds, which closes that screen.
 */
package com.chinaums.qmf3g.activity.bill;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ActivityOrderManage orderManage;

    FinishClickListener(ActivityOrderManage orderManage) {
        this.orderManage = orderManage;
    }

    @Override
    public void onClick(View v) {
        orderManage.finish();
    }
}
