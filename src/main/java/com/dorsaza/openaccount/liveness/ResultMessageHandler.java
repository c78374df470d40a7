/*
 * Handles replies posted to the liveness screen, branching on msg.what. A query-image reply whose
 * ReturnMsg is OK has its Base64 QryImgCnt decoded into a bitmap and saved. A PDF-ready reply
 * opens the viewer with the returned pdfPath and finishes the activity. A failure toasts msg.obj
 * and closes the screen. Parse and decode errors are caught and only printed, so a malformed reply
 * leaves the screen unchanged; every handled branch calls toString on msg.obj, which therefore
 * must be non-null.
 */
package com.dorsaza.openaccount.liveness;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.dorsaza.openaccount.Activity.OSignPdfViewerActivity;
import com.dorsaza.openaccount.IdRes;
import com.dorsaza.openaccount.IdResourceIds;
import com.dorsaza.openaccount.config.AppConfig;
import com.dorsaza.openaccount.config.Constants;
import com.dorsaza.openaccount.core.util.FileUtils;

import org.json.JSONObject;

/**
 * The no-argument Handler constructor binds to the Looper of the constructing thread;
 * SampleLivenessActivity creates this in a field initializer, so messages run on the thread that
 * built the activity.
 */
class ResultMessageHandler extends Handler {
    final SampleLivenessActivity activity;

    ResultMessageHandler(SampleLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == IdRes.msgQueryImage) {

            try {

                JSONObject jsonObject = new JSONObject(msg.obj.toString());

                // A missing ReturnMsg throws and lands in the catch; any value other than exactly
                // OK skips saving without notice.
                if (jsonObject.getString("ReturnMsg").equals("OK")) {
                    String imageString = jsonObject.getString("QryImgCnt");
                    byte[] decodeBytes = Base64.decode(imageString.getBytes("utf-8"), Base64.NO_WRAP);
                    // decodeByteArray returns null when the bytes are not a decodable image, and
                    // that null is still passed to saveBitmapHighQuality.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodeBytes, 0, decodeBytes.length);
                    FileUtils.saveBitmapHighQuality(bitmap, AppConfig.quaternaryText);
                    Log.d("long", "save pic success");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (msg.what == IdRes.msgNoAction) {

        } else if (msg.what == IdRes.msgPdfReady) {

            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                Intent intent = new Intent(activity, OSignPdfViewerActivity.class);
                intent.putExtra("filename", "agreement.pdf");
                intent.putExtra(AppConfig.intentParamsKey, jsonObject.getString(Constants.pdfPathKey));
                activity.startActivity(intent);
                // Finishing right after starting the viewer means pressing back from the PDF skips
                // this screen.
                activity.overridePendingTransition(IdResourceIds.dialogIdThree, IdResourceIds.dialogIdFour);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (msg.what == IdRes.msgRequestFailed) {

            FileUtils.showToast(activity, msg.obj.toString());
            activity.finish();
            activity.overridePendingTransition(IdResourceIds.dialogIdOne, IdResourceIds.dialogIdOne);
        }
    }
}
