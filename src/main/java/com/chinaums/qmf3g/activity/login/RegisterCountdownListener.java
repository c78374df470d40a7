/*
 * Keeps the register screen's getCodeButton in step with a countdown. Each tick shows the
 * remaining whole seconds between two string resources. On stop, the button is re-enabled with the
 * resend label.
 */
package com.chinaums.qmf3g.activity.login;

import com.chinaums.qmf3g.util.TimerListener;
import com.xm.xmsmk.R;

/**
 * 倒计时监听
 */
class RegisterCountdownListener implements TimerListener {
    final ActivityRegister_xiamen activity;

    RegisterCountdownListener(ActivityRegister_xiamen activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(long remainingMillis) {
        // Integer division truncates, so 30999 ms shows as 30.
        this.activity.getCodeButton.setText(this.activity.getString(R.string.register_resend_l) + (remainingMillis / 1000) + this.activity.getString(R.string.register_resend_r));
    }

    @Override
    public void onStop() {
        this.activity.getCodeButton.setEnabled(true);
        this.activity.getCodeButton.setText(R.string.register_resend_sms);
    }
}
