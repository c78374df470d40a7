/*
 * ActionCallback whose handle method does nothing when invoked.
 */
package com.chinaums.qmf3g.common.cons;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

final class NoopPayHandler implements ActionCallback {

    @Override
    public void handle() {
    }
}
