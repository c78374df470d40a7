/*
 * Records how a resource update ended in the fragment's prepareStatus: 2 after success, 0 after an
 * error. The message and exception are not kept.
 */
package com.chinaums.qmf3g.fragment.biz;

import com.chinaums.opensdk.download.process.UpdateListener;

class HomepageUpdateListener implements UpdateListener {
    final FragmentHomepageBizBase homepageBiz;

    HomepageUpdateListener(FragmentHomepageBizBase fragment) {
        homepageBiz = fragment;
    }

    @Override
    public void onUpdated() {
        homepageBiz.prepareStatus = 2;
    }

    @Override
    public void onError(String message, Exception e) {
        homepageBiz.prepareStatus = 0;
    }
}
