/*
 * Attached to the shared title-bar label by initTitleBar. A click opens the city chooser through
 * goToCitySwitch.
 */
package com.chinaums.qmf3g.fragment.biz;

import android.view.View;

class PaymentTitleClickListener implements View.OnClickListener {
    final FragmentMyPayment payment;

    PaymentTitleClickListener(FragmentMyPayment fragment) {
        payment = fragment;
    }

    @Override
    public void onClick(View v) {
        payment.goToCitySwitch();
    }
}
