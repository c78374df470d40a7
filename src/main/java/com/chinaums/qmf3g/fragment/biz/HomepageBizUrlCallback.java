/*
 * When the target URL is ready, it is stored under the extra "to" on the host activity's intent,
 * alongside the current bizpack's code. The web view is then shown and initialised.
 */
package com.chinaums.qmf3g.fragment.biz;

import com.chinaums.opensdk.util.UrlCallback;

class HomepageBizUrlCallback implements UrlCallback {
    final FragmentHomepageBizBase homepageBiz;

    HomepageBizUrlCallback(FragmentHomepageBizBase fragment) {
        homepageBiz = fragment;
    }

    @Override
    public void onUrlReady(String targetUrl) {
        homepageBiz.mActivity.getIntent().putExtra("to", targetUrl);
        homepageBiz.mActivity.getIntent().putExtra("code", homepageBiz.bizpack.getCode());
        homepageBiz.setWebViewVisible(true);
        homepageBiz.initWebView();
    }
}
