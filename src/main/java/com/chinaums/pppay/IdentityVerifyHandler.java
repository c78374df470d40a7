/*
 * Main-thread handler that ends identity verification. Message 0 carries the
 * IdentityVerifyAction.Response. Handling it closes the progress view and any visible loading
 * dialog, then passes the response, its payment media list and its default pay card to
 * showTrustDeviceDialog. Any other message is ignored.
 */
package com.chinaums.pppay;

import android.os.Handler;
import android.os.Message;

import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;
import com.chinaums.pppay.net.action.IdentityVerifyAction;

import java.util.ArrayList;

final class IdentityVerifyHandler extends Handler {
    final IdentityVerifyActivity activity;

    IdentityVerifyHandler(IdentityVerifyActivity identityVerifyActivity) {
       this.activity = identityVerifyActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // For what 0, message.obj must be an IdentityVerifyAction.Response, otherwise the
                // cast throws.
                IdentityVerifyAction.Response response = (IdentityVerifyAction.Response) message.obj;
                ArrayList<SeedItemInfo> paymentMediaDetail = response.paymentMediaDetail;
                String defaultPayCard = response.defaultPayCard;
                this.activity.dismissProgress();
                // loadingDialog may be null or already hidden, so dismiss is called only while it
                // is showing.
                if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                    this.activity.loadingDialog.dismiss();
                }
                IdentityVerifyActivity.showTrustDeviceDialog(this.activity, response, paymentMediaDetail, defaultPayCard);
            default:
        }
    }
}
