/*
 * Closes ActivityCreditCardRepayments as soon as its fragment back stack becomes empty, so popping
 * the last fragment leaves the page instead of showing an empty activity.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.support.v4.app.FragmentManager;

class BackStackFinishListener implements FragmentManager.OnBackStackChangedListener {
    final ActivityCreditCardRepayments repaymentPage;

    BackStackFinishListener(ActivityCreditCardRepayments repaymentPage) {
        this.repaymentPage = repaymentPage;
    }

    @Override
    public void onBackStackChanged() {
        if (repaymentPage.fragmentManager.getBackStackEntryCount() == 0) {
            repaymentPage.finish();
        }
    }
}
