/*
 * Applies a wheel selection to the history query. The chosen label goes into the type view, and
 * the same offset position picks the matching accType and insCode from the two parallel arrays, so
 * the position must be at least 2.
 */
package com.chinaums.qmf3g.activity.vip;

import com.chinaums.qmf3g.view.WheelView;

class HistoryWheelListener extends WheelView.OnWheelViewListener {
    final ActivityHistoryDeal historyDeal;

    HistoryWheelListener(ActivityHistoryDeal historyDeal) {
        this.historyDeal = historyDeal;
    }

    @Override
    public void onSelected(int position, String item) {
        System.out.println("json,position:" + position + ",item:" + item);
        this.historyDeal.typeView.setText(item);
        // wheel positions are 2 ahead of the code array indices
        this.historyDeal.accType = ActivityHistoryDeal.accTypeCodes[position - 2];
        this.historyDeal.insCode = ActivityHistoryDeal.billTypeCodes[position - 2];
    }
}
