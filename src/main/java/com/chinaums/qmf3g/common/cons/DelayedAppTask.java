/*
 * Runnable that calls MyApplication.exitApp with 100 when run.
 */
package com.chinaums.qmf3g.common.cons;

import com.chinaums.qmf3g.app.MyApplication;

final class DelayedAppTask implements Runnable {

    @Override
    public void run() {
        MyApplication.exitApp(100);
    }
}
