/*
 * Serves the SDK's dialog requests with the app's own UI. Loading, cancel-loading, hint and
 * multi-choice calls go straight to DialogUtils. List selection and PIN entry are built here as
 * AlertDialogs whose clicks answer through callbacks the caller supplies. OpenSdkDelegate.init
 * creates one instance and passes it to the SDK.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.chinaums.opensdk.load.view.PinInputCallback;
import com.chinaums.opensdk.load.view.SelectCallback;
import com.chinaums.opensdk.ui.delegate.DialogDelegate;
import com.chinaums.qmf3g.util.DialogUtils;

import java.util.concurrent.atomic.AtomicInteger;

class OpenDialogHandler implements DialogDelegate {
    final OpenSdkDelegate manager;

    OpenDialogHandler(OpenSdkDelegate manager) {
        this.manager = manager;
    }

    @Override
    public void showLoading(Context ctx, String message, boolean cancelable) {
        DialogUtils.showLoadingDialog(ctx, message, cancelable);
    }

    @Override
    public void cancelLoading() {
        DialogUtils.dismissCurrentDialog();
    }

    @Override
    public void showHint(Context ctx, String message) {
        DialogUtils.showToast(ctx, message);
    }

    @Override
    public void showSelect(Context ctx, View parent, String[] list, int checked, final SelectCallback selectCallBack) {
        // Every negative index becomes -1, which AlertDialog treats as no preselected item; for
        // example -5 becomes -1, while 0 still preselects the first entry.
        if (checked < 0) {
            checked = -1;
        }

        // The dialog has no buttons, so a choice comes back only through OpenDialogClickListener;
        // closing it with back or an outside tap calls no callback at all.
        new AlertDialog.Builder(ctx).setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(list, checked, new OpenDialogClickListener(this, selectCallBack)).show();
    }

    @Override
    public void showDialogWithTitle(Context ctx, boolean showMsgTitleIcon, String title, String message,
                                    String[] lastRecords, AtomicInteger records, Runnable deleteAction) {
        // The SDK's record list, shared counter and delete action are passed to DialogUtils as
        // they are.
        DialogUtils.showMultiChoiceDialog(ctx, showMsgTitleIcon, title, message, lastRecords, records, deleteAction);
    }

    @Override
    public void showInputPinDialog(Context context, String dialogText, String expiredTime, String show_time, String cancel_button, String confirm_button, String bg_img, final PinInputCallback callback) {
        // A numeric password field under the page's text; the page gets the PIN or the cancel.
        final EditText pinInput = new EditText(context);
        // The number class combined with the password variation gives a digits-only keyboard and
        // masks the typed digits.
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Because the dialog is not cancelable, back and outside taps do not close it, so the page
        // always gets either onCancel or onConfirm.
        new AlertDialog.Builder(context).setMessage(dialogText).setView(pinInput).setCancelable(false)
                .setNegativeButton(cancel_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .setPositiveButton(confirm_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is read only when confirm is tapped, so an empty field yields
                        // an empty string.
                        callback.onConfirm(pinInput.getText().toString());
                    }
                }).show();
    }
}
