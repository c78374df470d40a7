/*
 * Handles the confirm button of the liveness result dialog. On success it dismisses the dialog,
 * shows a loading indicator, stores the Base64 image as the account id and opens the agreement
 * PDF. On failure it dismisses the dialog and closes the activity.
 */
package com.dorsaza.openaccount.liveness;

import android.view.View;

import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.UI.ProgressDialog;

class ResultClickListener implements View.OnClickListener {
    final SampleLivenessActivity activity;
    final boolean isSuccess;
    final String imageData;

    ResultClickListener(SampleLivenessActivity activity, boolean isSuccess, String imageData) {
        this.activity = activity;
        this.isSuccess = isSuccess;
        this.imageData = imageData;
    }

    @Override
    public void onClick(View view) {
        // activity.dialog is non-null here because showResultDialog assigns it before attaching
        // this listener.
        if (isSuccess) {
            activity.dialog.dismiss();
            ProgressDialog.init(activity, activity.getString(StringIds.loadingText));
            AppManager.setAccountId(imageData);
            activity.openAgreementPdf();
        } else {
            activity.dialog.dismiss();
            activity.finish();
        }
    }
}
