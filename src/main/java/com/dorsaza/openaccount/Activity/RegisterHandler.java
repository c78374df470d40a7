/*
 * Drives the registration checks and the registration reply for the register activity. A precheck
 * result triggers the card-number query, a card result triggers the phone query, and a phone
 * result submits the registration. Each query posts its result back through the activity's
 * resultHandler. Any non-empty result closes the progress and shows that step's failure tip.
 * Registration success stores the returned path value as the token and moves on to the liveness
 * check.
 */
package com.dorsaza.openaccount.Activity;

import android.os.Handler;
import android.os.Message;

import com.dorsaza.openaccount.IdRes;
import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.UI.ProgressDialog;
import com.dorsaza.openaccount.api.RequestBuilder;
import com.dorsaza.openaccount.config.Constants;
import com.dorsaza.openaccount.core.util.FileUtils;

import org.json.JSONObject;

class RegisterHandler extends Handler {
    final OSignRegisterActivity activity;

    RegisterHandler(OSignRegisterActivity activityref) {
        this.activity = activityref;
    }

    @Override
    public void handleMessage(Message msg) {
        // Checks run in sequence; an empty result means the previous check passed
        if (msg.what == IdRes.msgPrecheckResult) {
            // msg.obj must be a non-null String here. The progress dialog stays open while the
            // next query runs.
            if (((String) msg.obj).equals("")) {
                RequestBuilder.sendQueryRequest(this.activity, Constants.acctNoKey, activity.cardNoEditText.getText().toString(), IdRes.msgCardCheckResult, activity.resultHandler);
                return;
            }
            ProgressDialog.closeProgress();
            activity.showTipDialog(activity.getString(StringIds.precheckFailedTip));
        } else if (msg.what == IdRes.msgCardCheckResult) {
            if (((String) msg.obj).equals("")) {
                RequestBuilder.sendQueryRequest(this.activity, Constants.phoneKeyAlt, activity.phoneEditText.getText().toString(), IdRes.msgPhoneCheckResult, activity.resultHandler);
                return;
            }
            ProgressDialog.closeProgress();
            activity.showTipDialog(activity.getString(StringIds.cardCheckFailedTip));
        } else if (msg.what == IdRes.msgPhoneCheckResult) {
            if (((String) msg.obj).equals("")) {
                ProgressDialog.closeProgress();
                activity.submitRegistration();
                return;
            }
            ProgressDialog.closeProgress();
            activity.showTipDialog(activity.getString(StringIds.phoneCheckFailedTip));
        } else if (msg.what == IdRes.msgQueryError) {
            // Query errors close the progress and toast the message text instead of showing a tip
            // dialog.
            ProgressDialog.closeProgress();
            FileUtils.showToast(activity, msg.obj.toString());
        } else if (msg.what == IdRes.msgRegisterSuccess) {
            activity.dismissProgress();
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                // An absent or empty value leaves only the progress closed and nothing further
                // happens. A JSON parse error is printed and ignored.
                if (jsonObject.has(Constants.pdfPathKey) && !jsonObject.getString(Constants.pdfPathKey).equals("")) {
                    AppManager.setToken(jsonObject.getString(Constants.pdfPathKey));
                    activity.goToLivenessCheck();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == IdRes.msgRegisterFailure) {
            activity.dismissProgress();
            activity.showToast(msg.obj.toString());
        }
    }
}
