/*
 * Caches the three text views of one cost row for CostListAdapter.
 */
package com.chinaums.qmf3g.activity.vip;

import android.widget.TextView;

class CostListHolder {
    TextView amountView;
    TextView payDateView;
    final ActivityHistoryResult result;
    TextView siteNameView;

    CostListHolder(ActivityHistoryResult result) {
        this.result = result;
    }
}
