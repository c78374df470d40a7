/*
 * Load-more handler for the order list. It requests the next page for the current type only while
 * the loadingMore flag allows it.
 */
package com.chinaums.qmf3g.activity.bill;

import android.view.View;

import com.chinaums.qmf3g.activity.functions.secondpay.OnLoadMoreListener;

class ResumeListener implements OnLoadMoreListener {
    final ActivityOrderManage orderManage;

    ResumeListener(ActivityOrderManage orderManage) {
        this.orderManage = orderManage;
    }

    @Override
    public void onLoadMore() {
        if (orderManage.loadingMore) {
            orderManage.footerLayout.setVisibility(View.VISIBLE);
            // Clears the flag before sending, so repeated scroll events can't start duplicate
            // requests. OrderQueryCallback.onError sets it back to true.
            orderManage.loadingMore = false;
            orderManage.loadList(orderManage.buildRequest(orderManage.typeToCode(orderManage.currentType)));
        }
    }
}
