/*
 * Implements ActionCallback with an empty handle method, so completion needs no action on the bank
 * card detail screen.
 */
package com.chinaums.qmf3g.activity.my;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class SecondPayCompletionHandler implements ActionCallback {

    final ActivityBankCardDetail bankCardDetail;

    SecondPayCompletionHandler (final ActivityBankCardDetail cardDetail) {
        bankCardDetail = cardDetail;
    }

    @Override
    public void handle() {
    }
}
