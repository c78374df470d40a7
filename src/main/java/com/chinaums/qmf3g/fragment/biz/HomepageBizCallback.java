/*
 * Adapts a FragmentHomepageBizBase to ResourceCallback, keeping a reference to it; its onCallback
 * body does no work when invoked.
 */
package com.chinaums.qmf3g.fragment.biz;

import com.chinaums.opensdk.util.ResourceCallback;

class HomepageBizCallback implements ResourceCallback {
    final FragmentHomepageBizBase homepageBiz;

    HomepageBizCallback(FragmentHomepageBizBase fragment) {
        homepageBiz = fragment;
    }

    @Override
    public void onCallback() {
    }
}
