package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

/**
 * Takes no action; dismissing the dialog needs no further step.
 */
final class InstallDismissCallback implements ActionCallback {

    final ActivitySelectInstall activity;

    InstallDismissCallback(ActivitySelectInstall install) {
        this.activity = install;
    }

    @Override
    public final void onAction() {
    }

}
