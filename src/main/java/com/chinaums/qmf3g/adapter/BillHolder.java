/*
 * Holds the child views of one bill row. MonthBillAdapter.initHolder fills it and stores it as the
 * row's tag, so recycled rows skip the view lookups.
 */
package com.chinaums.qmf3g.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BillHolder {
    LinearLayout sectionLayout;

    ImageView icon;

    TextView monthText;

    TextView nameText;

    TextView timeText;

    TextView statusText;

    TextView amountText;

    TextView cancelText;

    TextView deliverText;

    final MonthBillAdapter adapter;

    BillHolder(MonthBillAdapter monthbilladapter)
    {
        adapter = monthbilladapter;
    }
}
