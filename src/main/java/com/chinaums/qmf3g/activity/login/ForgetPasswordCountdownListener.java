/*
 * Keeps the forget-password screen's verify-code button in step with a countdown. Each tick shows
 * the remaining whole seconds between two string resources. On stop, the button is re-enabled with
 * the resend label.
 */
package com.chinaums.qmf3g.activity.login;

import com.chinaums.qmf3g.util.TimerListener;
import com.xm.xmsmk.R;

class ForgetPasswordCountdownListener implements TimerListener {
    final ActivityForgetPasswrod_xiamen activity;

    ForgetPasswordCountdownListener(ActivityForgetPasswrod_xiamen activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(long remainingMillis) {
        // Whole seconds by truncation: 1500 ms shows as 1.
        this.activity.getVerifyCodeButton.setText(this.activity.getString(R.string.register_resend_l) + (remainingMillis / 1000) + this.activity.getString(R.string.register_resend_r));
    }

    @Override
    public void onStop() {
        this.activity.getVerifyCodeButton.setEnabled(true);
        this.activity.getVerifyCodeButton.setText(R.string.register_resend_sms);
    }
}
