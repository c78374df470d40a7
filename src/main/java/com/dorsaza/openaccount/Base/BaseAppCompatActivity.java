/*
 * Base activity for the flow's screens. onCreate sets up AppManager when needed, pushes the
 * activity on the shared stack and registers a receiver for the app's finish broadcast. onDestroy
 * unregisters it and either tears down the whole flow or removes just this activity. Replies from
 * sendPost come back through HttpResponseCallback into onRequestSuccess or onRequestError, which
 * subclasses override. Every key or touch event stamps AppConfig.cachedTimestamp with the current
 * time.
 */
package com.dorsaza.openaccount.Base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsaza.openaccount.Activity.OSignActivateActivity;
import com.dorsaza.openaccount.IdRes;
import com.dorsaza.openaccount.IdResourceIds;
import com.dorsaza.openaccount.LayoutResourceIds;
import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.UI.ProgressDialog;
import com.dorsaza.openaccount.UI.XToast;
import com.dorsaza.openaccount.config.AppConfig;
import com.dorsaza.xutils.http.RequestParams;
import com.dorsaza.xutils.http.client.HttpRequest;

import org.json.JSONObject;

public class BaseAppCompatActivity extends Activity {
    protected TextView titleView;
    protected LinearLayout backButton;
    protected ImageView backIcon;
    protected LinearLayout submitButton;
    protected ImageView rightIcon;
    private FinishBroadcastReceiver finishReceiver;

    protected void registerFinishReceiver() {
        // The action comes from string resources, and FinishBroadcastReceiver compares against the
        // same resource.
        IntentFilter finishFilter = new IntentFilter(this.getString(StringIds.finishBroadcastAction));
        this.finishReceiver = new FinishBroadcastReceiver(this);
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this.finishReceiver, finishFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.finishReceiver, finishFilter);
        }
    }

    /**
     * The callback has already closed the progress dialog when this runs. OSignSignNameActivity
     * overrides it and calls super to keep the toast.
     */
    protected void onRequestError(int identifier, String errMsg) {
        this.showToast(errMsg);
    }

    /**
     * The callback does not close the progress dialog on success, so overrides that show progress
     * close it themselves.
     */
    protected void onRequestSuccess(int identifier, JSONObject responseBody) {
    }

    public void showToast(String toastMsg) {
        XToast.makeText(this, toastMsg, 1500).show();
    }

    // left: -1 keeps the layout icon, 0 uses the default back icon; right: -1 keeps the layout icon
    protected void initTitleBar(String title, int left, int right, boolean showBack, boolean showSubmit) {
        this.titleView = (TextView) this.findViewById(IdRes.titleText);
        this.backButton = (LinearLayout) this.findViewById(IdRes.titleBackLayout);
        this.backIcon = (ImageView) this.findViewById(IdRes.titleBackIcon);
        this.submitButton = (LinearLayout) this.findViewById(IdRes.titleRightLayout);
        this.rightIcon = (ImageView) this.findViewById(IdRes.titleRightIcon);
        this.titleView.setText(title);

        if (-1 != left) {
            if (left == 0) {
                this.backIcon.setImageResource(LayoutResourceIds.activityLayoutTwo);
            } else {
                this.backIcon.setImageResource(left);
            }
        }

        if (-1 != right) {
            this.rightIcon.setImageResource(right);
        }

        if (showBack) {
            this.backButton.setOnClickListener(new BackClickListener(this));
        }

        if (showSubmit) {
            // The activity must implement View.OnClickListener when showSubmit is true, or this
            // cast throws ClassCastException.
            this.submitButton.setOnClickListener((View.OnClickListener) this);
        }
    }

    protected void sendPost(String url, RequestParams params, int identifier) {
        // The URL and params go to the callback so it can resend the same request after a
        // connection reset.
        AppManager.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new HttpResponseCallback(this, identifier, url, params));
    }

    public void finishWithAnimation() {
        Log.d("osignSDK", this.getLocalClassName() + " is finished on BaseAppCompatActivity!");
        this.finish();
        // The transition is set right after finish so it applies to this closing activity.
        this.overridePendingTransition(IdResourceIds.dialogIdOne, IdResourceIds.dialogIdTwo);
    }

    public void startWithAnimation(Intent intent) {
        this.startActivity(intent);
        overridePendingTransition(IdResourceIds.dialogIdThree, IdResourceIds.dialogIdFour);
    }

    protected void showProgressDialog(String message) {
        ProgressDialog.init(this, message);
    }

    protected void showNetworkErrorToast() {
        this.showToast(this.getString(StringIds.networkErrorTip));
    }

    protected void showTimeoutToast() {
        this.showToast(this.getString(StringIds.timeoutTip));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Recorded before dispatch, so it updates even when the event is consumed.
        AppConfig.cachedTimestamp = System.currentTimeMillis();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppConfig.cachedTimestamp = System.currentTimeMillis();
        return super.dispatchTouchEvent(event);
    }

    public void dismissProgress() {
        ProgressDialog.closeProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entering OSignActivateActivity always rebuilds AppManager, which resets the parameters
        // and user info but keeps the activity stack. Other screens build it only if none exists.
        if (this instanceof OSignActivateActivity || AppManager.getInstance() == null) {
            AppManager.initialize(this.getApplication());
        }

        // Pushed after initialization, since getInstance is null until the constructor has run.
        AppManager.getInstance().pushActivity(this);
        this.registerFinishReceiver();
    }

    @Override
    protected void onDestroy() {
        this.unregisterReceiver(this.finishReceiver);
        super.onDestroy();
        // The count still includes this activity here, so 1 means it is the last one and the whole
        // flow is torn down.
        if (AppManager.getInstance().getActivityCount() == 1) {
            AppManager.getInstance().stopServiceAndFinishAll();
        } else {
            AppManager.getInstance().finishActivity(this);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back on the last activity tears down the flow and returns true, so the default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && AppManager.getInstance().getActivityCount() == 1) {
            AppManager.getInstance().stopServiceAndFinishAll();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
