/*
 * Collects a phone number and a bank card number alongside the name, gender, ID number and address
 * read by OCR, then submits them. On submit both inputs are validated. When the caller's
 * parameters ask for a blacklist check, an ID query is sent first; otherwise the card application
 * goes out at once, and either request reports to resultHandler. The phone and card fields arrive
 * locked when the caller's parameters already hold them. submitRegistration and goToLivenessCheck
 * both copy the same four values onto the shared user info before acting.
 */
package com.dorsaza.openaccount.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsaza.openaccount.IdRes;
import com.dorsaza.openaccount.LayoutIds;
import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.StyleResourceIds;
import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.UI.ProgressDialog;
import com.dorsaza.openaccount.api.RequestBuilder;
import com.dorsaza.openaccount.config.Constants;
import com.dorsaza.openaccount.core.util.EditTextBinder;
import com.dorsaza.openaccount.core.util.FileUtils;
import com.dorsaza.openaccount.core.util.InputValidator;
import com.dorsaza.openaccount.liveness.SampleStartActivity;

import org.json.JSONObject;

public class OSignRegisterActivity extends BaseAppCompatActivity implements
        View.OnClickListener {

    private Button submitButton2;
    private ImageView phoneIconView;
    private ImageView cardIconView;
    private View phoneClearView;
    private View cardClearView;
    EditText phoneEditText;
    EditText cardNoEditText;
    Dialog tipDialog;
    /**
     * Receives the results of the blacklist query and of the card application sent from onClick
     * and submitRegistration.
     */
    Handler resultHandler = new RegisterHandler(this);

    /**
     * Builds the dialog once and reuses it; later calls only replace the message text.
     */
    final void showTipDialog(String message) {
        if (this.tipDialog != null) {
            ((TextView) this.tipDialog.findViewById(IdRes.dialogMessageText))
                    .setText(message);
            this.tipDialog.show();
            return;
        }
        this.tipDialog = new Dialog(this, StyleResourceIds.themeStyleTwo);
        View view = LayoutInflater.from(this).inflate(
                LayoutIds.dialogTip, null);
        view.findViewById(IdRes.dialogTitle)
                .setVisibility(View.GONE);
        ((TextView) view.findViewById(IdRes.dialogMessageText))
                .setText(message);
        ((TextView) view.findViewById(IdRes.dialogMessageText))
                .setGravity(Gravity.LEFT);
        view.findViewById(IdRes.dialogConfirmButton)
                .setOnClickListener(new DismissDialogClickListener(this));
        this.tipDialog.setContentView(view);
        // Not cancelable, so neither the back key nor a tap outside closes it, which leaves the
        // confirm button.
        this.tipDialog.setCancelable(false);
        this.tipDialog.show();
    }

    private void initViews() {
        initTitleBar(getString(StringIds.registerTitle),
                0, -1, true, false);
        // The fields must be looked up before bindSubmitListener uses submitButton2.
        fillFormFields();
        bindSubmitListener();
    }

    private void fillFormFields() {
        this.submitButton2 = (Button) findViewById(IdRes.registerSubmitButton);
        this.phoneIconView = (ImageView) findViewById(IdRes.phoneIcon);
        this.cardIconView = (ImageView) findViewById(IdRes.cardIcon);
        this.phoneClearView = findViewById(IdRes.phoneClear);
        this.cardClearView = findViewById(IdRes.cardClear);
        this.phoneEditText = (EditText) findViewById(IdRes.phoneInput);
        this.cardNoEditText = (EditText) findViewById(IdRes.cardNoInput);
        ((EditText) findViewById(IdRes.realNameInput))
                .setText(getIntent().getExtras().getString(Constants.realNameKey));
        ((EditText) findViewById(IdRes.genderInput))
                .setText(getIntent().getExtras().getString(Constants.genderKey));
        ((EditText) findViewById(IdRes.certIdInput))
                .setText(getIntent().getExtras().getString(Constants.certIdKey));
        ((EditText) findViewById(IdRes.addressInput))
                .setText(getIntent().getExtras().getString(Constants.famAdrKey));
        // A non-empty phone from the caller's parameters is shown read-only. Only an editable
        // field gets the clear icon and focus helpers.
        if (!AppManager.getInstance().getParamInfo().getPhone().equals("")) {
            this.phoneEditText.setText(AppManager.getInstance().getParamInfo()
                    .getPhone());
            this.phoneEditText.setEnabled(false);
        } else {
            EditTextBinder.bindClearButton(this.phoneEditText, this.phoneIconView);
            EditTextBinder.bindFocusListener(this, this.phoneEditText,
                    this.phoneClearView);
        }
        if (!AppManager.getInstance().getParamInfo().getBankCardNo()
                .equals("")) {
            this.cardNoEditText.setText(AppManager.getInstance().getParamInfo()
                    .getBankCardNo());
            this.cardNoEditText.setEnabled(false);
            // Returns early so that a locked card number gets no clear or focus helpers.
            return;
        }
        EditTextBinder.bindClearButton(this.cardNoEditText, this.cardIconView);
        EditTextBinder.bindFocusListener(this, this.cardNoEditText,
                this.cardClearView);
    }

    private void bindSubmitListener() {
        this.submitButton2.setOnClickListener(this);
    }

    final void submitRegistration() {
        // The OCR values come from the intent extras set by the OCR screen, while the phone and
        // card come from the inputs.
        AppManager.getInstance().getUserInfo().setRealName(getIntent().getExtras().getString(Constants.realNameKey));
        AppManager.getInstance().getUserInfo().setCertId(getIntent().getExtras().getString(Constants.certIdKey));
        AppManager.getInstance().getUserInfo().setMobilePhone(this.phoneEditText.getText().toString());
        AppManager.getInstance().getUserInfo().setCardNo(this.cardNoEditText.getText().toString());
        // Reads back the values just stored, so the request matches the shared user info; the
        // results go to resultHandler.
        RequestBuilder.sendCardApplication(this,
                AppManager.getInstance().getUserInfo().getRealName(),
                AppManager.getInstance().getUserInfo().getCertId(),
                AppManager.getInstance().getUserInfo().getMobilePhone(),
                AppManager.getInstance().getUserInfo().getCardNo(),
                AppManager.getParamInfo().getTemplateNo(),
                this.resultHandler);
    }

    /**
     * Stores the same four values as submitRegistration but opens the liveness start screen
     * instead of sending a request.
     */
    final void goToLivenessCheck() {
        AppManager.getInstance().getUserInfo()
                .setRealName(getIntent().getExtras().getString(Constants.realNameKey));
        AppManager.getInstance().getUserInfo()
                .setCertId(getIntent().getExtras().getString(Constants.certIdKey));
        AppManager.getInstance().getUserInfo()
                .setMobilePhone(this.phoneEditText.getText().toString());
        AppManager.getInstance().getUserInfo()
                .setCardNo(this.cardNoEditText.getText().toString());
        startWithAnimation(new Intent(this, SampleStartActivity.class));
    }

    /**
     * Left empty because the requests from this screen are given resultHandler as their callback.
     */
    @Override
    protected void onRequestSuccess(int requestId, JSONObject response) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.titleBackButton) {
            finish();
        } else if (view.getId() == IdRes.registerSubmitButton) {
            // Each validator returns an empty string when the input passes, and otherwise the
            // message to show.
            String phoneError = InputValidator.checkPhone(this,
                    this.phoneEditText.getText().toString());
            String cardError = InputValidator.checkAcctNo(this,
                    this.cardNoEditText.getText().toString());
            // Phone errors are shown before card errors, one message at a time.
            if (!phoneError.equals("")) {
                FileUtils.showToast(this, phoneError);
            } else if (!cardError.equals("")) {
                FileUtils.showToast(this, cardError);
            } else if (AppManager.getParamInfo()
                    .isCheckBlackList()) {
                ProgressDialog.init(this, getString(StringIds.submitting));
                // Queries the ID number from the extras under the blackListRequest ID; the
                // application itself is not sent from this branch.
                RequestBuilder.sendQueryRequest(this, Constants.idCardNoKey, getIntent()
                        .getExtras().getString(Constants.certIdKey), IdRes.blackListRequest, this.resultHandler);
            } else {
                // With no blacklist check, the application is sent immediately.
                ProgressDialog.init(this, getString(StringIds.submitting));
                submitRegistration();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activityRegister);
        initViews();
    }

}
