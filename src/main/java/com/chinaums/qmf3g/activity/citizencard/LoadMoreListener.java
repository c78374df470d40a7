/*
 * Pull-up handler for the notification list. It loads the next page while page is below maxPage,
 * and shows a no-more toast once the last page is reached.
 */
package com.chinaums.qmf3g.activity.citizencard;

import com.chinaums.qmf3g.view.refresh.abs.RefreshListener;
import com.xm.xmsmk.R;

class LoadMoreListener extends RefreshListener {
    final ActivityNotificationCenter center;

    LoadMoreListener(ActivityNotificationCenter center) {
        this.center = center;
    }

    @Override
    public void onLoadMore() {
        // With maxPage 3, page 2 becomes 3 and that page loads; at page 3 only the toast shows.
        if (center.page < center.maxPage) {
            center.loadPage(++center.page);
        } else if (center.page == center.maxPage) {
            center.showToast(R.string.function_no_more_tip);
        }
        // Ends the pull-up animation right away, before the new page's thread has finished.
        center.finishLoadMore(true, true);
    }
}
