/*
 * Shows or hides the two reminder rows on ActivityCreditCardAdd as its reminder switch changes.
 * Both methods act only while editMode is true, which VerifyCardCallback sets after the card
 * number is verified; before that a toggle changes nothing here.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.view.View;

import com.chinaums.qmf3g.view.SwitchView.OnStateChangedListener;

class CardAddSwitchListener implements OnStateChangedListener {
    final ActivityCreditCardAdd addPage;

    CardAddSwitchListener(ActivityCreditCardAdd addPage) {
        this.addPage = addPage;
    }

    @Override
    public void toggleToOff() {
        if (addPage.editMode) {
            addPage.remindSwitch.toggleSwitch(false);
            addPage.repayWarningLayout.setVisibility(View.GONE);
            addPage.warningDateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void toggleToOn() {
        if (addPage.editMode) {
            addPage.remindSwitch.toggleSwitch(true);
            addPage.repayWarningLayout.setVisibility(View.VISIBLE);
            addPage.warningDateLayout.setVisibility(View.VISIBLE);
        }
    }
}
