/*
 * Hides FragmentMyPayment through its fragment manager when the root view gets a click. The
 * fragment is hidden, not removed.
 */
package com.chinaums.qmf3g.fragment.biz;

import android.view.View;

class PaymentRootClickListener implements View.OnClickListener {
    final FragmentMyPayment payment;

    PaymentRootClickListener(FragmentMyPayment fragment) {
        payment = fragment;
    }

    @Override
    public void onClick(View v) {
        payment.getFragmentManager().beginTransaction().hide(payment).commit();
    }
}
