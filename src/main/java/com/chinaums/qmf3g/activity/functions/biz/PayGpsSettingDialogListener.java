/*
 * When the GPS-closed dialog raised by ThirdBizPayOrderCallback is confirmed, this opens location
 * settings using that callback's activity.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.qmf3g.dialog.ConfirmListener;
import com.chinaums.qmf3g.util.DeviceUtils;

class PayGpsSettingDialogListener implements ConfirmListener {
    final ThirdBizPayOrderCallback parent;

    PayGpsSettingDialogListener(ThirdBizPayOrderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        DeviceUtils.openLocationSettings(this.parent.activity);
    }
}
