/*
 * Callback for the PDF file download on the viewer activity. It disables the reload button when
 * the download starts, mirrors progress into a text and a bar while loading, and on success hides
 * the progress layout and opens the PDF. Failures retry while the activity's initialPage counter
 * stays positive, then show a toast, relabel the reload button and set loadFailed.
 */
package com.dorsaza.openaccount.Activity;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.view.View;

import com.dorsaza.openaccount.IdRes;
import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.core.util.FileUtils;
import com.dorsaza.xutils.exception.HttpException;
import com.dorsaza.xutils.http.ResponseInfo;
import com.dorsaza.xutils.http.callback.RequestCallBack;

import java.io.File;

class PdfDownloadCallback extends RequestCallBack<File> {
    final OSignPdfViewerActivity activity;

    PdfDownloadCallback(OSignPdfViewerActivity activityref) {
        this.activity = activityref;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        // Retry the download while attempts remain
        if (activity.initialPage-- > 0) {
            activity.downloadPdf();
        } else {
            activity.findViewById(IdRes.reloadButton).setClickable(true);
            activity.findViewById(IdRes.progressLayout).setVisibility(View.GONE);
            FileUtils.showToast(activity, activity.getString(StringIds.downloadFailedTip));
            activity.loadFailed = true;
            ((TextView) activity.findViewById(IdRes.reloadButton)).setText(activity.getString(StringIds.reloadText));
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // The percentage is current divided by total, times 100, truncated: 512 of 2048 bytes
        // gives 25, shown as "25%".
        Log.d("long", "progress:" + String.valueOf((int) ((float) (current * 1.0 / total) * 100.0F)) + "%");
        ((TextView) activity.findViewById(IdRes.progressText)).setText(
                String.valueOf((int) ((float) (current * 1.0 / total) * 100.0F)) + "%");
        ((ProgressBar) activity.findViewById(IdRes.progressBar)).setProgress((int) ((float) (current * 1.0 / total) * 100.0F));
    }

    @Override
    public void onStart() {
        activity.findViewById(IdRes.reloadButton).setClickable(false);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        activity.findViewById(IdRes.progressLayout).setVisibility(View.GONE);
        // The reload button is made clickable again before openPdf runs.
        activity.findViewById(IdRes.reloadButton).setClickable(true);
        activity.openPdf();
    }
}
