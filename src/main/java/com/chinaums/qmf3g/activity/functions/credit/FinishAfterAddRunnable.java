/*
 * Ends the add flow from the success dialog: when the add page's switch is in state 4 it first
 * calls submitRepaySetting, then returns RESULT_OK to the caller and finishes the page.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.app.Activity;

class FinishAfterAddRunnable implements Runnable {
    final AddCardCallback callback;

    FinishAfterAddRunnable(AddCardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        int state = callback.addPage.remindSwitch.getState();
        if (state == 4) {
            callback.addPage.submitRepaySetting();
        }
        callback.addPage.setResult(Activity.RESULT_OK);
        callback.addPage.finish();
    }
}
