/*
 * Keypad listener for ActivityInputPayPassword. Its open, close, input and delete callbacks all do
 * nothing, so keypad events routed here have no effect.
 */
package com.chinaums.pppay;

import com.chinaums.securitykeypad.KeypadListener;

final class PasswordKeypadListener implements KeypadListener {
    final ActivityInputPayPassword activity;

    PasswordKeypadListener(ActivityInputPayPassword activityInputPayPassword) {
        this.activity = activityInputPayPassword;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onDelete(int id) {
    }

    @Override
    public void onInput(int id) {
    }
}
