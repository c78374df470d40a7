/*
 * Closes the bug report dialog's host activity when the user presses the button this listener is
 * attached to.
 */
package com.chinaums.crashinforeport;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final SendBugReportUiActivity activity;

    FinishClickListener(SendBugReportUiActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
