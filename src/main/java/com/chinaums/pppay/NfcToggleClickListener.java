/*
 * On each click, flips nfcSwitch to the opposite of its current checked state. When the activity's
 * sdkVersion is 16 or more, it also opens the system NFC settings screen. Below 16, only the
 * switch changes.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.view.View;

final class NfcToggleClickListener implements View.OnClickListener {
    final DisplayViewPayActivity activity;

    NfcToggleClickListener(DisplayViewPayActivity displayViewPayActivity) {
        this.activity = displayViewPayActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.nfcSwitch.isChecked()) {
            this.activity.nfcSwitch.setChecked(false);
        } else {
            this.activity.nfcSwitch.setChecked(true);
        }
        if (this.activity.sdkVersion >= 16) {
            this.activity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
        }
    }
}
