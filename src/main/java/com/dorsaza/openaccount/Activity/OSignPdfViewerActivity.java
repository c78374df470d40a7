/*
 * Downloads a PDF named by the filename extra from the URL in the intentParamsKey extra, then
 * shows it in a MuPDF ReaderView. The filename signedAgreement.pdf switches to a finishing mode:
 * the action button, the title back button and the back key all delete the captured images,
 * broadcast the signed action with the URL and contract ID, and close the screen. Otherwise the
 * action button opens the signature screen and back simply closes. A failed load turns the action
 * button into a retry that downloads again.
 */
package com.dorsaza.openaccount.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.ReaderView;
import com.dorsaza.openaccount.IdRes;
import com.dorsaza.openaccount.LayoutIds;
import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.Base.AppInitializer;
import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.config.AppConfig;
import com.dorsaza.openaccount.config.Constants;
import com.dorsaza.openaccount.core.util.FileRemover;
import com.dorsaza.openaccount.core.util.FileUtils;

public class OSignPdfViewerActivity extends BaseAppCompatActivity implements View.OnClickListener {

    TextView pageIndicator;
    ReaderView readerView;
    private MuPDFPageAdapter pdfPageAdapter;
    MuPDFCore pdfCore;
    /**
     * True after openPdf fails, which makes the action button download again instead of moving on.
     */
    boolean loadFailed = false;
    int initialPage = 2;

    private void initViews() {
        this.pageIndicator = (TextView) findViewById(IdRes.pageIndicatorText);
        // Only signed mode wires the title back button here, so back in that mode also sends the
        // signed broadcast.
        if (getIntent().getExtras().getString("filename").equals("signedAgreement.pdf")) {
            ((TextView) findViewById(IdRes.pdfActionButton))
                    .setText(getString(StringIds.signedDoneText));
            initTitleBar(getString(StringIds.signedAgreementTitle),
                    0, -1, true, false);
            findViewById(IdRes.titleBackButton).setOnClickListener(this);
        } else {
            initTitleBar(getString(StringIds.agreementTitle),
                    0, -1, true, false);
        }
        findViewById(IdRes.pdfActionButton).setOnClickListener(this);
        downloadPdf();
    }

    final void downloadPdf() {
        // The file is saved in the AppConfig.primaryText folder under its own name, which is the
        // same path openPdf reads.
        String saveFilePath = AppConfig.primaryText
                + getIntent().getExtras().getString("filename");
        String downloadUrl = getIntent().getExtras().getString(AppConfig.intentParamsKey);
        // PdfDownloadCallback receives the outcome of the download.
        AppInitializer.getHttpUtils().download(downloadUrl, saveFilePath,
                new PdfDownloadCallback(this));
    }

    final void openPdf() {
        try {
            this.pdfCore = new MuPDFCore(this, AppConfig.primaryText
                    + getIntent().getExtras().getString("filename"));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // A document with zero pages counts as a failure, and its core is released.
        if (this.pdfCore != null && this.pdfCore.countPages() == 0) {
            this.pdfCore.onDestroy();
            this.pdfCore = null;
        }
        if (this.pdfCore == null) {
            FileUtils.showToast(this, getString(StringIds.pdfLoadFailed));
            this.loadFailed = true;
            ((TextView) findViewById(IdRes.pdfActionButton))
                    .setText(getString(StringIds.reloadText));
            return;
        }
        this.loadFailed = false;
        if (getIntent().getExtras().getString("filename").equals("signedAgreement.pdf")) {
            ((TextView) findViewById(IdRes.pdfActionButton))
                    .setText(getString(StringIds.signedDoneText));
        } else {
            ((TextView) findViewById(IdRes.pdfActionButton))
                    .setText(getResources().getString(StringIds.goSignText));
        }
        this.pdfPageAdapter = new MuPDFPageAdapter(this, this.pdfCore);
        this.readerView = new ReaderView(this);
        this.readerView.setAdapter(this.pdfPageAdapter);
        this.readerView.setListener(new PdfScrollListener(this));
        ((LinearLayout) findViewById(IdRes.pdfContainer))
                .addView(this.readerView);
        // The indicator starts at page 1 of the document's page count.
        this.pageIndicator.setText(String.valueOf(1) + "/"
                + String.valueOf(this.pdfCore.countPages()));
    }

    private void finishWithSignedResult() {
        // Removes the two OCR image files and two more AppConfig paths before signalling the end.
        FileRemover.deleteFile(AppConfig.secondaryText);
        FileRemover.deleteFile(AppConfig.quinaryText);
        FileRemover.deleteFile(AppConfig.tertiaryText);
        FileRemover.deleteFile(AppConfig.quaternaryText);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(this);
        // OSignActivateActivity listens for this action. The extras carry the document URL and the
        // contract ID from the shared user info.
        Intent intent = new Intent("com.dorsaza.osign.signed");
        intent.putExtra(Constants.resultUrlKey,
                getIntent().getExtras().getString(AppConfig.intentParamsKey));
        intent.putExtra(Constants.resultContractNoKey,
                AppManager.getInstance().getUserInfo().getContractId());
        localBroadcastManager.sendBroadcast(intent);
        finishWithAnimation();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.titleBackButton) {
            finishWithSignedResult();
        } else if (view.getId() == IdRes.pdfActionButton) {
            if (this.loadFailed) {
                findViewById(IdRes.pdfLoadingView).setVisibility(View.VISIBLE);
                downloadPdf();
            } else if (getIntent().getExtras().getString("filename")
                    .equals("signedAgreement.pdf")) {
                finishWithSignedResult();
            } else {
                startActivity(new Intent(this, OSignSignNameActivity.class));
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activityPdfViewer);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Releases the MuPDF core if one was opened.
        if (this.pdfCore != null) {
            this.pdfCore.onDestroy();
            this.pdfCore = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Keys other than back keep their default handling.
        if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        }
        if (getIntent().getExtras().getString("filename")
                .equals("signedAgreement.pdf")) {
            finishWithSignedResult();
        } else {
            finishWithAnimation();
        }
        // Returns true to consume back, so the default finish does not run as well.
        return true;
    }
}
