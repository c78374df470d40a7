/*
 * Click handler for the single-choice list built by OpenDialogHandler.showSelect. It closes the
 * dialog and hands the tapped item's index to the caller's SelectCallback.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.content.DialogInterface;

import com.chinaums.opensdk.load.view.SelectCallback;

class OpenDialogClickListener implements DialogInterface.OnClickListener {
    final OpenDialogHandler owner;

    final SelectCallback callback;

    OpenDialogClickListener(OpenDialogHandler owner, SelectCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing before the callback closes the list on a single tap, because the list has no
        // confirm button.
        dialog.dismiss();
        callback.onCallWeb(which);
    }
}
