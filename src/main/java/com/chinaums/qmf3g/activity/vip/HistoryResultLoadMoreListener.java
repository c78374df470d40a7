/*
 * Answers the list's load-more gesture. While more pages exist, it increments page and requests
 * that page; otherwise it shows the no-more tip and closes the footer.
 */
package com.chinaums.qmf3g.activity.vip;

import com.chinaums.qmf3g.view.refresh.abs.RefreshListener;
import com.xm.xmsmk.R;

class HistoryResultLoadMoreListener extends RefreshListener {
    final ActivityHistoryResult result;

    HistoryResultLoadMoreListener(ActivityHistoryResult result) {
        this.result = result;
    }

    @Override
    public void onLoadMore() {
        if(this.result.hasMore) {
            // The pre-increment stores the new page number in the activity before the request uses
            // it.
            this.result.requestPage(++this.result.page);
            this.result.finishLoadMore(this.result.hasMore, true);
        } else {
            this.result.showToast(R.string.function_no_more_tip);
            this.result.finishLoadMore(true, true);
        }

    }
}
