/*
 * Clears the activity's loading flag, reached through the callback, load task and download
 * listener chain, so the next pack load is allowed.
 */
package com.chinaums.qmf3g.activity.functions.biz;

class ResetLoadingFlagTask implements Runnable {
    final BizLoadDoneCallback parent;

    ResetLoadingFlagTask(BizLoadDoneCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.activity.loading = false;
    }
}
