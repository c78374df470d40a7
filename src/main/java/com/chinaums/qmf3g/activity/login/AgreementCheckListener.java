/*
 * Enables the register screen's complete button while the agreement box is checked and disables it
 * when unchecked, reading the state from the button passed in rather than from the boolean
 * argument.
 */
package com.chinaums.qmf3g.activity.login;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ActivityRegister_xiamen registerActivity;

    AgreementCheckListener(ActivityRegister_xiamen p0) {
        registerActivity = p0;
    }

    @Override
    public void onCheckedChanged(CompoundButton p0, boolean p1) {
        if (p0.isChecked()) {
            this.registerActivity.completeButton.setEnabled(true);
        } else {
            this.registerActivity.completeButton.setEnabled(false);
        }
    }
}
