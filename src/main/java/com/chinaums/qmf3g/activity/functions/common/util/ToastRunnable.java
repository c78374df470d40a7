/*
 * Posted by the poll thread as soon as a code is found; shows a short toast with the reader's
 * context before the code is delivered.
 */
package com.chinaums.qmf3g.activity.functions.common.util;

import android.widget.Toast;

import com.xm.xmsmk.R;

class ToastRunnable implements Runnable {
    final SmsPollThread poller;

    ToastRunnable(SmsPollThread poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        Toast.makeText(poller.reader.context, R.string.sms_vertify_code_toast, Toast.LENGTH_SHORT)
                .show();
    }
}
