/*
 * Back-icon handler that switches the host repayments activity to its repayments_detail fragment
 * without changing the chosen card.
 */
package com.chinaums.qmf3g.fragment.bankcard;

import android.view.View;

/**
 * 回去信用卡报表还款的详情页.
 * Class RepaymentsDetailListener.
 *
 */
class RepaymentsDetailListener implements View.OnClickListener {
    final BankCardListFragment cardFragment;

    RepaymentsDetailListener(BankCardListFragment cardFragment) {
        this.cardFragment = cardFragment;
    }

    @Override
    public void onClick(View view) {
        cardFragment.repaymentsActivity.showFragment("repayments_detail");
    }
}
