/*
 * ActionCallback for the identity screen whose onAction does nothing, so any dialog action wired
 * to it has no side effect.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.ActionCallback;

final class EmptyCallback implements ActionCallback {
    final IdentityVerifyActivity activity;

    EmptyCallback(IdentityVerifyActivity identityVerifyActivity) {
        this.activity = identityVerifyActivity;
    }

    @Override
    public final void onAction() {
    }
}
