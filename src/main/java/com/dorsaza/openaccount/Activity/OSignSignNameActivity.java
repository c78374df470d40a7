/*
 * Collects a handwritten signature on a PaintView and submits it to sign the current contract.
 * Undo and clear act on the drawing. The title bar's right button checks that something was drawn,
 * saves the bitmap, sends a POST built from the user's contract id, account id and a Base64 file,
 * then locks itself until the reply. A successful reply opens the PDF viewer with the returned
 * path, closes the activities between the bottom and top of the stack, and finishes this one. An
 * error reply unlocks the button.
 */
package com.dorsaza.openaccount.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.IdRes;
import com.dorsaza.openaccount.LayoutIds;
import com.dorsaza.openaccount.LayoutResourceIds;
import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.UI.PaintView;
import com.dorsaza.openaccount.UI.ProgressDialog;
import com.dorsaza.openaccount.api.RequestBuilder;
import com.dorsaza.openaccount.config.ApiPaths;
import com.dorsaza.openaccount.config.AppConfig;
import com.dorsaza.openaccount.config.Constants;
import com.dorsaza.openaccount.core.util.BitmapUtils2;
import com.dorsaza.openaccount.core.util.FileUtils;
import com.dorsaza.xutils.http.RequestParams;

import org.json.JSONObject;

public class OSignSignNameActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Passing showSubmit as true routes the title bar's submit clicks to this class's onClick.
     */
    private void initViews() {
        initTitleBar(getString(StringIds.signNameTitle), 0, LayoutResourceIds.activityLayoutOne, true, true);

        findViewById(IdRes.undoButton).setOnClickListener(this);
        findViewById(IdRes.clearButton).setOnClickListener(this);
    }

    @Override
    protected void onRequestError(final int identifier, String message) {
        super.onRequestError(identifier, message);
        // HttpResponseCallback has already closed the progress dialog before calling this, so only
        // the submit button needs restoring.
        findViewById(IdRes.titleRightLayout).setClickable(true);
    }

    @Override
    protected void onRequestSuccess(int requestId, JSONObject response) {
        if (requestId == IdRes.signRequest) {
            // The callback leaves the progress dialog open on success, so it is closed here.
            dismissProgress();
            findViewById(IdRes.titleRightLayout).setClickable(false);
            try {
                Intent startIntent = new Intent(OSignSignNameActivity.this, OSignPdfViewerActivity.class);
                // getString throws if the path key is missing. The catch below then re-enables
                // submit, and no other activity has been closed yet.
                startIntent.putExtra(AppConfig.intentParamsKey, response.getString(Constants.pdfPathKey));
                startIntent.putExtra("filename", "signedAgreement.pdf");
                startWithAnimation(startIntent);

                // finishOtherActivities keeps the bottom and top entries of the stack, and this
                // activity is then closed by finish().
                AppManager.getInstance().finishOtherActivities();

                finish();
            } catch (Exception e) {
                e.printStackTrace();
                findViewById(IdRes.titleRightLayout).setClickable(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.undoButton) {
            ((PaintView) findViewById(IdRes.paintView)).undo();
        } else if (view.getId() == IdRes.clearButton) {
            ((PaintView) findViewById(IdRes.paintView)).removeAllPaint();
        } else if (view.getId() == IdRes.titleBackLayout) {
            finish();
        } else if (view.getId() == IdRes.titleRightLayout) {
            // With nothing drawn, no request is sent and only a toast is shown.
            if (((PaintView) findViewById(IdRes.paintView)).isDraw()) {
                ProgressDialog.init(OSignSignNameActivity.this, getString(StringIds.submittingTip));
                // The button is disabled while the request is in flight to prevent duplicate
                // submissions. onRequestError re-enables it, as does a failure to open the viewer.
                findViewById(IdRes.titleRightLayout).setClickable(false);
                ((PaintView) findViewById(IdRes.paintView)).saveBitmap();

                // The third argument is an empty string. The fourth is the Base64 of the file at
                // AppConfig.tertiaryText, read after saveBitmap.
                RequestParams requestParams = RequestBuilder.buildContractRequest(OSignSignNameActivity.this,
                        AppManager.getInstance().getUserInfo().getContractId(), AppManager.getAccountId(), "",
                        new String(BitmapUtils2.encodeFileToBase64(AppConfig.tertiaryText)));
                // IdRes.signRequest comes back as the identifier in onRequestSuccess and
                // onRequestError, which is how the reply is matched.
                sendPost(ApiPaths.signContractUrl, requestParams, IdRes.signRequest);
            } else {
                FileUtils.showToast(OSignSignNameActivity.this, "请先签名确认");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initTitleBar and findViewById read
        // views from it.
        setContentView(LayoutIds.activitySignName);
        initViews();
    }
}
