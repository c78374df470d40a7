/*
 * Confirm handler for a dialog: when the user confirms, it opens the device's location settings
 * from the given activity through DeviceUtils.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ConfirmListener;
import com.chinaums.qmf3g.util.DeviceUtils;

class GpsSettingDialogListener implements ConfirmListener {

    final OpenSdkPayDelegate owner;
    final Activity activity;

    GpsSettingDialogListener(OpenSdkPayDelegate helper, Activity activity) {
        this.owner = helper;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        DeviceUtils.openLocationSettings(activity);
    }
}
