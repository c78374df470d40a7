/*
 * Second-pay ActionCallback whose handle() does nothing, so a flow given it performs no follow-up
 * step. It keeps the fragment that created it.
 */
package com.chinaums.qmf3g.fragment.homepage;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

/**
 * No op second pay callback handler.
 */
class NoOpSecondPayHandler implements ActionCallback {
    final FragmentVIPCard card;

    NoOpSecondPayHandler(FragmentVIPCard card) {
        this.card = card;
    }

    @Override
    public void handle() {
    }
}
