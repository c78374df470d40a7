/*
 * Validates the caller's parameters, then opens the OCR screen for a result and keeps a local
 * receiver registered until the screen is destroyed. A call with missing parameters returns result
 * 101 with code and info extras and closes at once. The flow ends when the PDF viewer broadcasts
 * the signed action that this receiver listens for.
 */
package com.dorsaza.openaccount.Activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.Base.BaseAppCompatActivity;

/**
 * Entry point. It checks the call parameters, starts the OCR step, and listens for the
 * "com.dorsaza.osign.signed" broadcast that ends the flow.
 */
public class OSignActivateActivity extends BaseAppCompatActivity {

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created with the instance but registered only in registerSignedReceiver, so it exists even
     * when the parameter check fails.
     */
    private BroadcastReceiver signedReceiver = new SignedResultReceiver(this);

    private void startSigning() {
        // The receiver is registered before OCR is launched, so the signed broadcast that the PDF
        // viewer sends later cannot arrive before it is listening.
        registerSignedReceiver();
        startActivityForResult(new Intent(this, OSignOcrActivity.class), 11);
    }

    private void registerSignedReceiver() {
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("com.dorsaza.osign.signed");
        this.localBroadcastManager.registerReceiver(this.signedReceiver, intentFilter);
        startService(AppManager.getTimerIntent());
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // Request 11 matches startSigning, and result 0 is RESULT_CANCELED, so backing out of OCR
        // also closes this entry screen.
        if (i == 11 && i2 == 0) {
            finishWithAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate rejected the parameters, because the manager is assigned only in
        // registerSignedReceiver.
        if (this.localBroadcastManager != null) {
            this.localBroadcastManager.unregisterReceiver(this.signedReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (AppManager.fillParamsFromIntent(this)) {
            startSigning();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("resultCode", "2401");
        intent.putExtra("resultInfo", "缺少调用参数");
        setResult(101, intent);
        finishWithAnimation();
    }
}
