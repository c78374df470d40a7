/*
 * When the title popup closes, this listener reverses the arrow animation and hides the background
 * image.
 */
package com.chinaums.qmf3g.activity.bill;

import android.view.View;
import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {
    final ActivityOrderManage orderManage;

    DismissListener(ActivityOrderManage orderManage) {
        this.orderManage = orderManage;
    }

    //PopupWindow消失监听
    @Override
    public void onDismiss() {
        // Passes 180f, 0f and 300 to createRotateAnimation and runs the result on the title arrow.
        orderManage.titleDownArrow.startAnimation(orderManage.createRotateAnimation(180f, 0f, 300));
        orderManage.bgImage.setVisibility(View.GONE);
    }
}
