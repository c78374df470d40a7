/*
 * Drives paging for the payment business list. When scrolling stops with the last item visible and
 * firstLoad is still true, it shows the load-more footer, advances the activity's page and
 * requests that page.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.view.View;
import android.widget.AbsListView;

class PaymentBizScrollListener implements AbsListView.OnScrollListener {

    final PaymentBizActivity activity;

    PaymentBizScrollListener(PaymentBizActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // firstLoad is cleared once the total has been reached, so hitting the end
                // afterwards loads nothing more. Fling and touch-scroll states are ignored.
                if (view.getLastVisiblePosition() == (view.getCount() - 1) && activity.firstLoad) {
                    // 加载更多
                    activity.loadMoreLayout.setVisibility(View.VISIBLE);
                    activity.page += 1;
                    activity.loadPage(activity.page);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
