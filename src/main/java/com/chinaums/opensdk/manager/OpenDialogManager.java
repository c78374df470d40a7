/*
 * Routes the SDK's hints and loading dialogs to a DialogDelegate that the host sets on a lazily
 * made singleton. Each call catches and logs any Exception, so a failing dialog does not reach the
 * caller.
 */
package com.chinaums.opensdk.manager;

import android.content.Context;

import com.chinaums.opensdk.ui.delegate.DialogDelegate;
import com.chinaums.opensdk.util.ToastUtil;
import com.chinaums.opensdk.util.UmsLog;

/**
 * Hints and loading dialogs of the SDK, drawn by the host's DialogDelegate; without one a hint
 * falls back to a toast and loading is not shown.
 */
public class OpenDialogManager implements Lifecycle {

    private static OpenDialogManager instance;

    private DialogDelegate dialogDelegate;

    private OpenDialogManager() {
    }

    public static synchronized OpenDialogManager getInstance() {
        if (instance == null) {
            instance = new OpenDialogManager();
        }
        return instance;
    }

    /**
     * Passing null removes the delegate, which brings back the toast fallback for hints and turns
     * loading into a no-op.
     */
    public void setDialogDelegate(DialogDelegate dialogDelegate) {
        this.dialogDelegate = dialogDelegate;
    }

    public DialogDelegate getDialogDelegate() {
        return dialogDelegate;
    }

    public void showHint(Context context, String message) {
        try {
            if (dialogDelegate != null) {
                dialogDelegate.showHint(context, message);
            } else {
                ToastUtil.show(context, message);
            }
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    public void showLoading(Context context, String message, boolean cancelable) {
        try {
            // A null context skips loading here, unlike showHint, which passes the context on
            // unchecked.
            if (dialogDelegate != null && context != null) {
                dialogDelegate.showLoading(context, message, cancelable);
            }
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    public void cancelLoading() {
        try {
            if (dialogDelegate != null) {
                dialogDelegate.cancelLoading();
            }
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void destroy() {
        // Only the delegate is dropped; the singleton stays, and a later setDialogDelegate makes
        // it usable again.
        dialogDelegate = null;
    }
}
