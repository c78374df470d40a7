/*
 * Shows or hides the two reminder rows of ActivityCreditInfo as its reminder switch turns on or
 * off, moving the switch itself with toggleSwitch. Unlike the add page's listener it has no
 * edit-mode guard. It sends no request; settings go out from the reminder-day dialog.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.view.View;

import com.chinaums.qmf3g.view.SwitchView.OnStateChangedListener;

class CreditInfoSwitchListener implements OnStateChangedListener {
    final ActivityCreditInfo infoPage;

    CreditInfoSwitchListener(ActivityCreditInfo addPage) {
        this.infoPage = addPage;
    }

    @Override
    public void toggleToOff() {
        infoPage.remindSwitch.toggleSwitch(false);
        infoPage.repayWarningLayout.setVisibility(View.GONE);
        infoPage.warningDateLayout.setVisibility(View.GONE);

    }

    @Override
    public void toggleToOn() {
        infoPage.remindSwitch.toggleSwitch(true);
        infoPage.repayWarningLayout.setVisibility(View.VISIBLE);
        infoPage.warningDateLayout.setVisibility(View.VISIBLE);

    }
}
