/*
 * A keypad listener for the modify-password screen. All four callbacks (open, input, close and
 * delete) are empty, so keypad events never change the activity.
 */
package com.chinaums.pppay;

import com.chinaums.securitykeypad.KeypadListener;

final class ModifyPwdKeypadListener implements KeypadListener {
    final ModifyPayPwdActivity activity;

    ModifyPwdKeypadListener(ModifyPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpen() {
    }

    @Override
    public final void onInput(int length) {
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onDelete(int length) {
    }
}
