/*
 * Attached to the area label's parent container by FragmentMyPayment.findViews. A click opens the
 * city chooser through goToCitySwitch.
 */
package com.chinaums.qmf3g.fragment.biz;

import android.view.View;

class PaymentAreaClickListener implements View.OnClickListener {
    final FragmentMyPayment payment;

    PaymentAreaClickListener(FragmentMyPayment fragment) {
        payment = fragment;
    }

    @Override
    public void onClick(View v) {
        payment.goToCitySwitch();
    }
}
