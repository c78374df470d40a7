/*
 * Sets the window back to full opacity with setWindowAlpha(1.0F) when the popup closes, whatever
 * alpha was set while it showed.
 */
package com.chinaums.qmf3g.activity.vip;

import android.widget.PopupWindow;

class HistoryDealDismissListener implements PopupWindow.OnDismissListener {
    final ActivityHistoryDeal historyDeal;

    HistoryDealDismissListener(ActivityHistoryDeal historyDeal) {
        this.historyDeal = historyDeal;
    }

    @Override
    public void onDismiss() {
        this.historyDeal.setWindowAlpha(1.0F);
    }
}
