/*
 * Handles a dialog button click for the user-name check screen: it dismisses the dialog first,
 * then asks the activity to call service.
 */
package com.chinaums.qmf3g.activity.login;

import android.content.DialogInterface;

/**
 * 对话框监听
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    final ActivityCheckUserName_xiamen activity;

    DialogConfirmListener(ActivityCheckUserName_xiamen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.callService();
    }
}
