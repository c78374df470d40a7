/*
 * Closes the held dialog when the watched view is clicked. The bind-phone activity is stored but
 * not used in the click.
 */
package com.chinaums.qmf3g.activity.login;

import android.app.Dialog;
import android.view.View;

/**
 * 点击关闭对话框
 */
class DialogDismissListener implements View.OnClickListener {
    final ActivityBindPhone activity;
    final Dialog dialog;

    DialogDismissListener(ActivityBindPhone activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
