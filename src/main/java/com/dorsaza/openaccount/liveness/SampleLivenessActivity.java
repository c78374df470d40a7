/*
 * Runs a liveness check on top of LivenessDetectionMainActivity's callbacks. Once initialisation
 * succeeds it starts verification at once. Success or failure then shows a dialog whose confirm
 * button is handled by ResultClickListener. On success the best frame's c bytes are Base64-encoded
 * and passed on, so the listener can store them and open the agreement PDF; on failure an empty
 * string is passed and the activity closes. Initialisation failure logs, shows a toast and
 * finishes.
 */
package com.dorsaza.openaccount.liveness;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsaza.openaccount.Activity.OSignPdfViewerActivity;
import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.IdRes;
import com.dorsaza.openaccount.IdResourceIds;
import com.dorsaza.openaccount.LayoutIds;
import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.StyleResourceIds;
import com.dorsaza.openaccount.config.AppConfig;
import com.dorsaza.openaccount.liveness.view_controller.LivenessDetectionMainActivity;

/**
 * 这是一个简单的活体检测示例，演示了如何在您的 activity 中启动和集成活体检测功能。
 */
public class SampleLivenessActivity extends LivenessDetectionMainActivity {
    public final static String logTag = SampleLivenessActivity.class.getSimpleName();

    private Handler handler = new ResultMessageHandler(this);

    /**
     * Package-private so ResultClickListener can dismiss it; each showResultDialog call replaces
     * it with a new dialog.
     */
    Dialog dialog;

    private void showResultDialog(boolean result, String accountId) {
        dialog = new Dialog(this, StyleResourceIds.themeStyleTwo);
        View view = LayoutInflater.from(this).inflate(LayoutIds.resultDialog, null);
        dialog.setContentView(view);
        // With the cancel button hidden and back-press cancellation disabled, the confirm button
        // is the only way to leave the dialog.
        dialog.setCancelable(false);

        view.findViewById(IdRes.dialogCancelButton).setVisibility(View.GONE);
        if (result) {
            ((TextView) view.findViewById(IdRes.dialogMessageText)).setText(getString(StringIds.livenessSuccess));
        } else {
            ((TextView) view.findViewById(IdRes.dialogMessageText)).setText(getString(StringIds.livenessFailure));
        }
        view.findViewById(IdRes.dialogConfirmButton).setOnClickListener(new ResultClickListener(this, result, accountId));
        dialog.show();
    }

    /**
     * Passes AppManager.getToken() as the viewer parameter, whereas ResultMessageHandler passes a
     * server-supplied pdfPath; finishing afterwards removes this screen from the back stack.
     */
    final void openAgreementPdf() {
        Intent intent = new Intent(this, OSignPdfViewerActivity.class);
        intent.putExtra("filename", "agreement.pdf");
        intent.putExtra(AppConfig.intentParamsKey, AppManager.getToken());
        startActivity(intent);
        overridePendingTransition(IdResourceIds.dialogIdThree, IdResourceIds.dialogIdFour);
        finish();
    }

    @Override
    public void onInitializeFail(Throwable e) {
        super.onInitializeFail(e);
        Log.e(logTag, "无法初始化活体检测...", e);
        Toast.makeText(this, getString(StringIds.livenessInitFailed), Toast.LENGTH_LONG).show();
        finish();
        overridePendingTransition(IdResourceIds.dialogIdOne, IdResourceIds.dialogIdTwo);
    }

    @Override
    public void onLivenessSuccess(com.oliveapp.face.livenessdetectorsdk.b.c.d frameBestResult) {
        super.onLivenessSuccess(frameBestResult);

        // Both branches encode c with NO_WRAP into a single-line string, so the value of a does
        // not change what is passed.
        if (frameBestResult.a != null) {
            showResultDialog(true, Base64.encodeToString(frameBestResult.c, Base64.NO_WRAP));
        } else {
            showResultDialog(true, Base64.encodeToString(frameBestResult.c, Base64.NO_WRAP));
        }
    }

    @Override
    public void onInitializeSuccess() {
        super.onInitializeSuccess();
        // Verification begins as soon as initialisation reports success, with no user action in
        // between.
        super.startVerification();
    }

    @Override
    public void onLivenessFail(int alertCode, com.oliveapp.face.livenessdetectorsdk.b.c.d frameDataResult) {
        super.onLivenessFail(alertCode, frameDataResult);
        // An empty id is enough because the failure branch of ResultClickListener never reads it.
        showResultDialog(false, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
