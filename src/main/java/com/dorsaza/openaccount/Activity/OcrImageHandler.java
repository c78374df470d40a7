/*
 * Handler that, for a front or back request code, shows the activity's stored bitmap in the
 * matching ImageView and clears that side's captured flag. Other message codes are ignored.
 */
package com.dorsaza.openaccount.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.dorsaza.openaccount.IdRes;

class OcrImageHandler extends Handler {
    final OSignOcrActivity activity;

    OcrImageHandler(OSignOcrActivity activityref) {
        this.activity = activityref;
    }

    @Override
    public void handleMessage(Message msg) {
        // Front is tested first, so a code equal to both constants updates only the front image.
        if (msg.what == activity.frontRequestCode) {
            ImageView frontImageView = (ImageView) activity.findViewById(IdRes.frontImage);
            frontImageView.setImageBitmap(activity.frontBitmap);
            activity.frontCaptured = false;
        } else if (msg.what == activity.backRequestCode) {
            ImageView backImageView = (ImageView) activity.findViewById(IdRes.backImage);
            backImageView.setImageBitmap(activity.backBitmap);
            activity.backCaptured = false;
        }
    }
}
