/*
 * Closes whatever dialog DialogUtils currently shows once a resource load reports that it has
 * finished. It keeps the fragment reference it was given at construction.
 */
package com.chinaums.qmf3g.fragment.homepage;

import com.chinaums.opensdk.util.ResourceCallback;
import com.chinaums.qmf3g.util.DialogUtils;

/**
 * Resource callback to dismiss loading dialog
 */
class LoadingDismissCallback implements ResourceCallback {
    final FragmentVIPCard card;

    LoadingDismissCallback(FragmentVIPCard card) {
        this.card = card;
    }

    @Override
    public void onFinish() {
        DialogUtils.dismissCurrentDialog();
    }
}
