/*
 * Releases the activity's loading guard two seconds after a business pack finishes opening, by
 * posting a ResetLoadingFlagTask on a new Handler.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.os.Handler;

class BizLoadDoneCallback implements com.chinaums.opensdk.util.ResourceCallback {

    final BizPackLoadTask parent;

    BizLoadDoneCallback(BizPackLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public void onFinish() {
        // 2秒后才可以继续
        new Handler().postDelayed(new ResetLoadingFlagTask(this), 2000);
    }
}
