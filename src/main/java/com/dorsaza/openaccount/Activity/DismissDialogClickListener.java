/*
 * Click handler that closes the register activity's tipDialog, keeping a reference to that
 * activity so it can reach the dialog.
 */
package com.dorsaza.openaccount.Activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final OSignRegisterActivity activity;

    DismissDialogClickListener(OSignRegisterActivity activityref) {
        this.activity = activityref;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.dismiss();
    }
}
