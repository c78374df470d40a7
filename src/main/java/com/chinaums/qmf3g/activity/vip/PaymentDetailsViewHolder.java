/*
 * Holds the four TextViews of one payment row, so PaymentDetailsAdapter can refill a recycled row
 * without looking them up again.
 */
package com.chinaums.qmf3g.activity.vip;

import android.widget.TextView;

class PaymentDetailsViewHolder {

    final ActivityPaymentDetails activity;
    TextView dateView;
    TextView remarkView;
    TextView amountView;
    TextView balanceView;
    PaymentDetailsViewHolder(ActivityPaymentDetails activity){
        this.activity = activity;
    }
}
