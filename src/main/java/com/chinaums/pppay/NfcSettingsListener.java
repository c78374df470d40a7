/*
 * ActionCallback that opens the system NFC settings screen by starting an activity for the NFC
 * settings action.
 */
package com.chinaums.pppay;

import android.content.Intent;

import com.chinaums.pppay.util.ActionCallback;

final class NfcSettingsListener implements ActionCallback {
    final DisplayViewPayActivity activity;

    NfcSettingsListener(DisplayViewPayActivity displayViewPayActivity) {
        this.activity = displayViewPayActivity;
    }

    @Override
    public final void onAction() {
        this.activity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
    }
}
