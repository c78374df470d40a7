/*
 * Dialog button handler that sends the bug report and then closes the host activity.
 */
package com.chinaums.crashinforeport;

import android.content.DialogInterface;

class SendReportClickListener implements DialogInterface.OnClickListener {

    final SendBugReportUiActivity activity;

    SendReportClickListener(SendBugReportUiActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The report goes out before finish, so the activity is still alive while sending starts.
        activity.sendBugReport();
        activity.finish();
    }
}
