/*
 * Shows alerts, toasts and one shared progress dialog for the payment screens. Each dialog path
 * first asks canShowDialog; when the context is not a running Activity, messages fall back to a
 * toast and the loading dialog is skipped. The progress dialog is held in one static field:
 * showLoading dismisses any earlier one before making a new one, dismissLoading clears the field,
 * and isLoading reads it.
 */
package com.chinaums.pppay.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chinaums.pppay.R;

/**
 * Messages, toasts and the one loading indicator of the payment screens.
 */
public class DialogUtil {

    /**
     * The loading dialog now shown, or null; at most one exists at a time because showLoading
     * always dismisses the previous one first.
     */
    private static ProgressDialog loadingDialog;

    static boolean canShowDialog(Context context) {
        // Dialogs need a running Activity's window, so an application or service context, or an
        // Activity that is already finishing, gets false.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    /** A message with one confirm button; a toast when the context can't hold a dialog. */
    public static void showMessage(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (!canShowDialog(context)) {
            showToast(context, message);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.confirm), null)
                .show();
    }

    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context is used so the toast does not hold a reference to the Activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLoading(Context context, String message, boolean cancelable) {
        // Dismissing first means the old dialog goes away even when the new one cannot be shown.
        dismissLoading();
        if (!canShowDialog(context)) {
            return;
        }
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.pppay_loading) : message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (RuntimeException e) {
                // the window went away with its activity
            }
            // Cleared even when dismiss threw, so isLoading returns false afterwards and the next
            // showLoading starts fresh.
            loadingDialog = null;
        }
    }

    public static boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * A titled alert with up to two buttons; a null text leaves that button out. The listeners get
     * a null view.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message,
            String cancelText, String confirmText, final View.OnClickListener cancelListener,
            final View.OnClickListener confirmListener) {
        if (!canShowDialog(context)) {
            // In the fallback the buttons and listeners are dropped, and the caller gets null
            // instead of a dialog.
            showToast(context, message);
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false);
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (dialog, which) -> {
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
            });
        }
        if (confirmText != null) {
            builder.setPositiveButton(confirmText, (dialog, which) -> {
                if (confirmListener != null) {
                    confirmListener.onClick(null);
                }
            });
        }
        return builder.show();
    }
}
