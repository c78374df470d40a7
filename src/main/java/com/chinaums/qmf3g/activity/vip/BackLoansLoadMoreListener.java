/*
 * Load-more handler for ActivityBackLoansDetails. While the activity's hasMore is set, it
 * pre-increments page, requests that page and calls finishLoadMore with the current hasMore.
 * Otherwise it shows the no-more toast and calls finishLoadMore(true, true).
 */
package com.chinaums.qmf3g.activity.vip;

import com.chinaums.qmf3g.view.refresh.abs.RefreshListener;
import com.xm.xmsmk.R;

class BackLoansLoadMoreListener extends RefreshListener {

    final ActivityBackLoansDetails activity;
    BackLoansLoadMoreListener(ActivityBackLoansDetails activity){
        this.activity = activity;
    }
    @Override
    public void onLoadMore() {
        if(activity.hasMore){
            activity.loadDetails(++activity.page);
            activity.finishLoadMore(activity.hasMore, true);
        }else{
            activity.showToast(R.string.function_no_more_tip);
            activity.finishLoadMore(true, true);
        }
    }
}
