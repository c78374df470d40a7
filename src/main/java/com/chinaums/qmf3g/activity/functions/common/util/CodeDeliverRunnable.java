/*
 * Posted 1.5 seconds after the toast; runs the poller's callback with the found code on the
 * handler's thread.
 */
package com.chinaums.qmf3g.activity.functions.common.util;

class CodeDeliverRunnable implements Runnable {
    final SmsPollThread poller;

    final String code;

    CodeDeliverRunnable(SmsPollThread poller, String code) {
        this.poller = poller;
        this.code = code;
    }

    @Override
    public void run() {
        poller.callback.onCodeReceived(code);
    }
}
