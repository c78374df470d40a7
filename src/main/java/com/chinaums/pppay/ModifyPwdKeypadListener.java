package com.chinaums.pppay;

import com.chinaums.securitykeypad.KeypadListener;

/**
 * Keypad show and hide events are accepted, but every callback body is empty.
 */
final class ModifyPwdKeypadListener implements KeypadListener {
    final ModifyPayPwdActivity activity;

    ModifyPwdKeypadListener(ModifyPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onKeypadShown() {
    }

    @Override
    public final void onKeypadShown(int oldHeight) {
    }

    @Override
    public final void onKeypadHidden() {
    }

    @Override
    public final void onKeypadHidden(int newHeight) {
    }
}
