/*
 * Empty callback for the delete-card password dialog; the deletion goes on through
 * PayPasswordWatcher once six digits are typed.
 */
package com.chinaums.qmf3g.activity.my;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class NoOpSecondPayHandler implements ActionCallback {
    final BasicCardBagDetailActivity activity;
    NoOpSecondPayHandler(BasicCardBagDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handle() {}
}
