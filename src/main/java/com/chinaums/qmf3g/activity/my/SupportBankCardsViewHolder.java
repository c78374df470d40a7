/*
 * Per-row cache of the three views that SupportBankCardsAdapter fills, so findViewById runs only
 * when a row is inflated.
 */
package com.chinaums.qmf3g.activity.my;

import android.widget.ImageView;
import android.widget.TextView;

class SupportBankCardsViewHolder {
    final SupportBankCardsAdapter adapter;

    SupportBankCardsViewHolder(SupportBankCardsAdapter adapter) {
        this.adapter = adapter;
    }
	public TextView bankNameText;
	public ImageView creditCardIcon;
	public ImageView debitCardIcon;
}
