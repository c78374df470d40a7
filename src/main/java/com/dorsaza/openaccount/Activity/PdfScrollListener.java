/*
 * Updates the page indicator when the reader view stops scrolling, showing the one-based page over
 * the page count; index 0 of 5 pages gives "1/5".
 */
package com.dorsaza.openaccount.Activity;

import com.artifex.mupdfdemo.OnReaderViewScrollListener;

class PdfScrollListener implements OnReaderViewScrollListener {
    final OSignPdfViewerActivity activity;

    PdfScrollListener(OSignPdfViewerActivity activityref) {
        this.activity = activityref;
    }

    @Override
    public void onScrollFinish() {
        activity.pageIndicator.setText(String.valueOf(activity.readerView.getDisplayedViewIndex() + 1) + "/" + String.valueOf(activity.pdfCore.countPages()));
    }
}
