/*
 * Posted by FragmentMyPayment.initArea on its handler with a 1000 ms delay. Running it calls the
 * fragment's checkIsLocatedArea.
 */
package com.chinaums.qmf3g.fragment.biz;

class PaymentLocatedAreaCheckTask implements Runnable {
    final FragmentMyPayment payment;

    PaymentLocatedAreaCheckTask(FragmentMyPayment fragment) {
        payment = fragment;
    }

    @Override
    public void run() {
        payment.checkIsLocatedArea();
    }
}
