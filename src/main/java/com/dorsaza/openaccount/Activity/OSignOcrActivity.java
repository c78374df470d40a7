/*
 * Captures the front and back of an ID card, shrinks each photo on disk, and sends the two sides
 * to OCR one after the other. onClick records which side is being shot and its file path, the
 * capture result is handled on a worker thread, and handleCapturedImage reports back through
 * resultHandler. The Next button starts step 1 (front). A valid front response stores the name, ID
 * number, gender and address on the shared user info and moves to step 2 (back), whose validity
 * date decides whether the register screen opens. The progress dialog shown at the start is
 * dismissed on every ending branch.
 */
package com.dorsaza.openaccount.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dorsaza.openaccount.IdRes;
import com.dorsaza.openaccount.LayoutIds;
import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.api.RequestBuilder;
import com.dorsaza.openaccount.api.ResponseHandler;
import com.dorsaza.openaccount.config.ApiPaths;
import com.dorsaza.openaccount.config.AppConfig;
import com.dorsaza.openaccount.config.Constants;
import com.dorsaza.openaccount.core.util.BitmapUtils2;
import com.dorsaza.openaccount.core.util.FileSizeUtils;
import com.dorsaza.openaccount.core.util.FileUtils;
import com.dorsaza.openaccount.core.util.RiskHitHelper;
import com.dorsaza.openaccount.liveness.SampleImageCaptureActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class OSignOcrActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * File for the capture in progress, set in onClick to the front or back path before the
     * capture screen opens.
     */
    private String currentImagePath;
    /**
     * Static, so the paths outlive one instance. They are set in onCreate from AppConfig and
     * deleted by the PDF viewer once signing ends.
     */
    private static String frontImagePath = null;
    private static String backImagePath = null;

    /**
     * Decoded from the shrunk file after each capture, front or back depending on the side chosen
     * in onClick.
     */
    Bitmap frontBitmap;
    Bitmap backBitmap;
    /**
     * Decides the side in handleCapturedImage. Only onClick sets it, so it must not change while a
     * capture is running.
     */
    private boolean useFrontCamera = true;
    boolean frontCaptured = true;
    boolean backCaptured = true;

    /**
     * Message codes that handleCapturedImage sends to resultHandler: 100 for the front side and
     * 101 for the back.
     */
    int frontRequestCode = 100;
    int backRequestCode = 101;

    private Thread frontThread;
    private Thread backThread;
    /**
     * Holds 1 while the front OCR request is pending and 2 while the back one is; onRequestSuccess
     * branches on it.
     */
    private int step;

    private Handler resultHandler = new OcrImageHandler(this);

    private void initViews() {
        initTitleBar(getString(StringIds.ocrTitle),
                0, -1, true, false);

        findViewById(IdRes.captureFrontButton).setOnClickListener(this);
        findViewById(IdRes.captureBackButton).setOnClickListener(this);
        findViewById(IdRes.ocrNextButton).setOnClickListener(this);
    }

    private void initImagePaths() {
        frontImagePath = AppConfig.secondaryText;
        backImagePath = AppConfig.quinaryText;
    }

    private void goToRegister() {
        dismissProgress();
        Intent intent = new Intent(this, OSignRegisterActivity.class);
        intent.putExtra(Constants.realNameKey, AppManager.getInstance().getUserInfo().getRealName());
        intent.putExtra(Constants.certIdKey, AppManager.getInstance().getUserInfo().getCertId());
        intent.putExtra(Constants.genderKey, AppManager.getInstance().getUserInfo().getGender());
        intent.putExtra(Constants.famAdrKey, AppManager.getInstance().getUserInfo().getFamAdr());
        startWithAnimation(intent);
    }

    // Step 1 sends the front side of the ID card, step 2 the back side.
    private void uploadImages() {
        // Both sides go to the same path under the same request ID, so only step tells their
        // responses apart in onRequestSuccess.
        if (this.step == 1) {
            sendPost(ApiPaths.ocrPath, RequestBuilder.buildVerifyRequest(this,
                    BitmapUtils2.encodeFileToBase64(frontImagePath)), IdRes.ocrRequest);
        } else {
            sendPost(ApiPaths.ocrPath, RequestBuilder.buildVerifyRequest(this,
                    BitmapUtils2.encodeFileToBase64(backImagePath)), IdRes.ocrRequest);
        }
    }

    @Override
    protected void onRequestSuccess(int requestCode, JSONObject response) {
        try {
            if (requestCode == IdRes.ocrRequest) {
                if (this.step == 1) {
                    // An empty string means every required field is present; anything else is the
                    // message to show.
                    String errorMsg = ResponseHandler.checkRequiredFields(response);
                    if (errorMsg.equals("")) {
                        // Both the ID number and the name read from the card must pass
                        // RiskHitHelper before anything is stored.
                        if (RiskHitHelper.isCertIdMatch(response.getString(Constants.identCardNoKey))
                                && RiskHitHelper.isRealNameMatch(response.getString(Constants.cstNmNKey))) {
                            AppManager.getInstance().getUserInfo().setRealName(response.getString(Constants.cstNmNKey));
                            AppManager.getInstance().getUserInfo().setCertId(response.getString(Constants.identCardNoKey));
                            AppManager.getInstance().getUserInfo().setGender(response.getString(Constants.genderKey));
                            AppManager.getInstance().getUserInfo().setFamAdr(response.getString(Constants.famAdrKey));
                            // Set before uploading so that the back-side response lands in the
                            // step 2 branches.
                            this.step = 2;
                            uploadImages();
                        } else {
                            showToast(getString(StringIds.idCardInfoInvalid));
                            dismissProgress();
                        }
                    } else {
                        showToast(errorMsg);
                        dismissProgress();
                    }
                } else if (!response.has(Constants.identVldDtKey)
                        || response.getString(Constants.identVldDtKey).equals("")) {
                    // A missing or empty validity date ends the flow here, and the user must try
                    // again.
                    showToast(getString(StringIds.validityUnreadable));
                    dismissProgress();
                } else if (response.getString(Constants.identVldDtKey).equals(getString(StringIds.longTermValidity))) {
                    // A long-term card has no expiry, so it skips the date comparison.
                    goToRegister();
                } else {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    try {
                        // Today and the expiry are both yyyyMMdd numbers. Because the year comes
                        // first, numeric order matches date order, and a card expiring today still
                        // passes since only a strictly larger today fails.
                        long date = Long.parseLong(dateFormat.format(new Date(System.currentTimeMillis())));
                        long expiry = Long.parseLong(response.getString(Constants.identVldDtKey));
                        if (date > expiry) {
                            showToast(getString(StringIds.idCardExpired));
                            dismissProgress();
                        } else {
                            goToRegister();
                        }
                    } catch (Exception e) {
                        // A non-numeric expiry throws NumberFormatException here and is reported
                        // as unreadable.
                        e.printStackTrace();
                        showToast(getString(StringIds.validityUnreadable));
                        dismissProgress();
                    }
                }
            }
        } catch (Exception e) {
            // Catches JSONException from getString when a field is absent, along with any other
            // error. Only the dialog is closed, with no message shown.
            e.printStackTrace();
            dismissProgress();
        }
    }

    protected void handleCapturedImage(Intent intent) {
        try {
            int resultCode;
            // The side comes from useFrontCamera as set in onClick, not from the capture screen's
            // result.
            if (this.useFrontCamera) {
                resultCode = this.frontRequestCode;
            } else {
                resultCode = this.backRequestCode;
            }

            // Decodes the raw photo bytes that the capture screen returned under image_content.
            Bitmap bitmap = BitmapFactory.decodeByteArray(
                    intent.getExtras().getByteArray("image_content"), 0,
                    intent.getExtras().getByteArray("image_content").length);

            // The full-size photo is written first so that the size loop below has a file to
            // measure.
            FileUtils.saveBitmap(bitmap, currentImagePath);
            // Downscale and save again, halving the target size each pass, until the file is no
            // larger than 100 or stops shrinking.
            int reqWidth = 480;
            int reqHeight = 800;
            // Starts at the largest double so that the first pass always runs when the file is
            // over 100.
            double lastSize = Double.MAX_VALUE;
            double size;
            while (100.0 < (size = FileSizeUtils.getFileSize(currentImagePath, 2)) && size < lastSize) {
                lastSize = size;
                Bitmap bitmap2 = BitmapUtils2.decodeSampledBitmap(
                        currentImagePath, reqWidth, reqHeight);
                FileUtils.saveBitmap(bitmap2, currentImagePath);
                // Math.max keeps each request at least 1. Width goes 480, 240, 120, 60, 30, 15, 7,
                // 3, 1 and then stays 1; height falls from 800 to 1 the same way.
                reqWidth = Math.max(1, reqWidth / 2);
                reqHeight = Math.max(1, reqHeight / 2);
            }

            if (resultCode == this.frontRequestCode) {
                frontBitmap = BitmapFactory.decodeFile(currentImagePath);
            } else {
                backBitmap = BitmapFactory.decodeFile(currentImagePath);
            }

            // Sends 100 or 101 so the handler knows which side finished. An IOException skips this
            // line, so no message is sent in that case.
            this.resultHandler.sendEmptyMessage(resultCode);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // -1 is RESULT_OK. Cancelled captures are ignored and keep any earlier image.
        if (i2 == -1) {
            // These request codes match the ones onClick uses to open the front and back capture
            // screens.
            if (i == AppConfig.statusCodeA) {
                // The work runs off the UI thread, and each side keeps its own thread field.
                this.frontThread = new Thread(
                        new OcrStartRunnable(this, intent));
                this.frontThread.start();
            } else if (i == AppConfig.statusCodeB) {
                this.backThread = new Thread(new OcrRetryRunnable(
                        this, intent));
                this.backThread.start();
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (view.getId() == IdRes.captureFrontButton) {
            this.useFrontCamera = true;
            if (this.useFrontCamera) {
                this.currentImagePath = frontImagePath;
            } else {
                this.currentImagePath = backImagePath;
            }

            intent = new Intent(this, SampleImageCaptureActivity.class);
            // capture_mode is 0 from the front button and 1 from the back button.
            intent.putExtra("capture_mode", 0);
            startActivityForResult(intent,
                    AppConfig.statusCodeA);
        } else if (view.getId() == IdRes.captureBackButton) {
            this.useFrontCamera = false;
            if (this.useFrontCamera) {
                this.currentImagePath = frontImagePath;
            } else {
                this.currentImagePath = backImagePath;
            }

            intent = new Intent(this, SampleImageCaptureActivity.class);
            intent.putExtra("capture_mode", 1);
            startActivityForResult(intent,
                    AppConfig.statusCodeB);
        } else if (view.getId() == IdRes.titleBackButton) {
            finishWithAnimation();
        } else if (view.getId() == IdRes.ocrNextButton) {
            File file = new File(frontImagePath);
            File file1 = new File(backImagePath);
            // Front is checked before back, so only the first missing side is reported. A file
            // under 1.0, as getFileSize with unit 2 reports it, counts as missing.
            if (!file.exists()
                    || FileSizeUtils.getFileSize(frontImagePath, 2) < 1.0) {
                FileUtils.showToast(this, getString(StringIds.frontImageMissing));
            } else if (!file1.exists()
                    || FileSizeUtils.getFileSize(backImagePath, 2) < 1.0) {
                FileUtils.showToast(this, getString(StringIds.backImageMissing));
            } else {
                showProgressDialog(getString(StringIds.recognizing));
                // Step 1 uploads the front, and onRequestSuccess continues to step 2.
                this.step = 1;
                uploadImages();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activityOcr);
        initViews();
        // The paths are set here, after the views exist but before any click can read them.
        initImagePaths();
    }
}
