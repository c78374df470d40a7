/*
 * Caches the four text views of one loan detail row, so BackLoansAdapter looks them up once per
 * inflated view.
 */
package com.chinaums.qmf3g.activity.vip;

import android.widget.TextView;

class BackLoansHolder {
    final ActivityBackLoansDetails activity;
    TextView loanDateView;
    TextView loanDetailTypeView;
    TextView loanAmtView;
    TextView loanBalanceView;

    BackLoansHolder(ActivityBackLoansDetails activity) {
        this.activity = activity;
    }
}
