/*
 * Keeps one static progress dialog that shows a message with a spinning circular view. init builds
 * and shows a new dialog that replaces the current one, and closeProgress dismisses the current
 * one.
 */
package com.dorsaza.openaccount.UI;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.dorsaza.openaccount.Ids;
import com.dorsaza.openaccount.LayoutIds;
import com.dorsaza.openaccount.StyleResourceIds;

public class ProgressDialog {

    public static void closeProgress() {
        // Does nothing when no dialog has been created or it is already hidden, so callers may
        // call it more than once.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public static void init(final Activity context, final String progressMsg) {
        if (dialog != null) {
            dialog = null;
            textView = null;
            progressView = null;
        }
        dialog = new Dialog(context, StyleResourceIds.themeStyleTwo);
        dialog.setContentView(LayoutIds.progressDialog);
        textView = (TextView) dialog.findViewById(Ids.progressMessage);
        progressView = (CircularProgressView) dialog
                .findViewById(Ids.progressCircle);
        textView.setText(progressMsg);
        progressView.startAnimation();
        // The user cannot cancel it; it stays up until closeProgress dismisses it.
        dialog.setCancelable(false);
        dialog.show();
    }

    private static Dialog dialog = null;

    private static TextView textView;
    private static CircularProgressView progressView;
}
