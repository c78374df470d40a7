/*
 * Completion callback used when a resource pack is opened from a push; onComplete takes no action.
 */
package com.chinaums.qmf3g.push;

import com.chinaums.opensdk.util.ResourceCallback;

class ResourcePackCallback implements ResourceCallback {

    final PushReceiver receiver;

    ResourcePackCallback(PushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onComplete() {
    }
}
