/*
 * Keeps the device-certification screen's verify-code button in step with a countdown. Each tick
 * shows the remaining whole seconds between two string resources. On stop, the button is
 * re-enabled with the resend label.
 */
package com.chinaums.qmf3g.activity.login;

import com.chinaums.qmf3g.util.TimerListener;
import com.xm.xmsmk.R;

class DeviceCertCountdownListener implements TimerListener {
    final ActivityDeviceCertification_xianmen activity;

    DeviceCertCountdownListener(ActivityDeviceCertification_xianmen activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(long remainingMillis) {
        // Integer division truncates, so 59999 ms shows as 59.
        this.activity.getVerifyCodeButton.setText(this.activity.getString(R.string.register_resend_l) + (remainingMillis / 1000) + this.activity.getString(R.string.register_resend_r));
    }

    @Override
    public void onStop() {
        this.activity.getVerifyCodeButton.setEnabled(true);
        this.activity.getVerifyCodeButton.setText(R.string.register_resend_sms);
    }
}
