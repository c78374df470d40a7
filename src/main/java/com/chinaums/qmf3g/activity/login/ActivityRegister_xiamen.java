/*
 * Drives the phone-number registration screen by collecting the user name, phone, SMS code and
 * password, checking them locally, then chaining server requests through callback classes in this
 * package. Getting a code runs checkPhone and then checkPhoneUnique, and PhoneUniqueCallback then
 * calls requestVerifyCode and starts the countdown. Completing runs validateInput, then either
 * calls register directly or calls checkUserNameUnique(true), and UserNameUniqueCallback then
 * calls register and sets phoneUniqueChecked. The String fields are shared state: the validators
 * fill them, and updateCompleteButton and the request builders read them.
 */
package com.chinaums.qmf3g.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.ActivityHelp;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.PhoneNoUniqueAction;
import com.chinaums.qmf3g.net.action.RegisterAction_xianmen;
import com.chinaums.qmf3g.net.action.RegistertVerifyCodeAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.TimerHandler;
import com.chinaums.qmf3g.util.crypto.AesUtils;
import com.chinaums.qmf3g.view.ClearEditText;
import com.chinaums.qmf3g.view.NoDoubleClickButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.xm.xmsmk.R;

import java.io.UnsupportedEncodingException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 手机号注册界面
 */

public class ActivityRegister_xiamen extends BasicActivity implements View.OnClickListener{

    /**
     * These views are package-visible rather than private so the listener and callback classes can
     * reach them, e.g. PhoneUniqueCallback clears phoneEdit and UserNameUniqueCallback clears
     * userNameEdit.
     */
    ClearEditText userNameEdit, phoneEdit, passwordEdit, confirmPasswordEdit;
    private ClearEditText verifyCodeEdit;
    private Button showPasswordButton;
    NoDoubleClickButton getCodeButton, completeButton;
    private TextView agreementText;
    private CheckBox agreementCheck;

    /**
     * checkPhone fills phoneNumber and validateInput fills userName, password and verifyCode; all
     * five must be non-empty before updateCompleteButton enables the complete button.
     */
    String phoneNumber, userName, password, verifyCode, tokenText;
    /**
     * Becomes true after a successful user-name uniqueness reply and false when validateInput
     * rejects the user name; while true, a complete click registers without asking the server
     * again.
     */
    boolean phoneUniqueChecked;

    RegisterAction_xianmen.RegisterResponese registerResponse;
    /**
     * onDestroy calls stop on this timer without a null check, so it relies on onCreate having run
     * initViews first.
     */
    TimerHandler countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because the findViewById lookups there need
        // these views to exist.
        setContentLayout(R.layout.activity_registerby_mobile, null);
        enableTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown that PhoneUniqueCallback may have started before the activity is
        // torn down.
        countdownTimer.stop();
        super.onDestroy();
    }

    private void initViews() {
        titleBar.getTv_titleText().setText(this.getString(R.string.text_register));
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);
        userNameEdit = (ClearEditText) this.findViewById(R.id.edt_userName);
        phoneEdit = (ClearEditText) this.findViewById(R.id.edt_phoneNumber);
        verifyCodeEdit = (ClearEditText) this.findViewById(R.id.edt_verifyCode);
        getCodeButton = (NoDoubleClickButton) this.findViewById(R.id.btn_getVerifyCode);
        passwordEdit = (ClearEditText) this.findViewById(R.id.edt_passwd);
        confirmPasswordEdit = (ClearEditText) this.findViewById(R.id.edt_passwdConfrim);
        showPasswordButton = (Button) this.findViewById(R.id.btn_showPassword);
        agreementCheck = (CheckBox) this.findViewById(R.id.cb_agreement);
        agreementText = (TextView) this.findViewById(R.id.tv_agreement);
        completeButton = (NoDoubleClickButton) this.findViewById(R.id.btn_complete);

        getCodeButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        // The checkbox listener enables the complete button whenever the box is checked,
        // regardless of updateCompleteButton's field checks, so whichever of the two runs last
        // decides the button state.
        agreementCheck.setOnCheckedChangeListener(new AgreementCheckListener(this));

        showPasswordButton.setOnTouchListener(new PasswordVisibilityTouchListener(this));
        // The countdown steps once per 1000 ms over 60000 ms in descending order, and its events
        // go to RegisterCountdownListener.
        countdownTimer = new TimerHandler(1000L, 60000L, TimerHandler.ORDER.DESC, new RegisterCountdownListener(this));
        bindTextWatchers();
    }

    /**
     * Only userName is set on the shared uniqueness request type, so it must already hold the
     * value validateInput read. registerAfterCheck is handed to UserNameUniqueCallback, which
     * calls register on a not-taken reply only when it is true.
     */
    final void checkUserNameUnique(boolean registerAfterCheck) {
        PhoneNoUniqueAction.PhoneNoUniqueRequest request = new PhoneNoUniqueAction.PhoneNoUniqueRequest();
        request.userName = userName;
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new UserNameUniqueCallback(this, this, tag, false, registerAfterCheck));
    }

    private void bindTextWatchers() {
        userNameEdit.setOnFocusChangeListener(new FieldFocusChangeListener(this));

        Observable<TextViewTextChangeEvent> textChanges;

        // Each field gets its own subscriber, and observeOn delivers every change on the main
        // thread, so the watchers may touch views directly.
        textChanges = RxTextView.textChangeEvents(userNameEdit);
        textChanges.observeOn(AndroidSchedulers.mainThread()).subscribe(new RegisterFieldWatcher(this));
        textChanges = RxTextView.textChangeEvents(phoneEdit);
        textChanges.observeOn(AndroidSchedulers.mainThread()).subscribe(new PhoneNumberWatcher(this));
        textChanges = RxTextView.textChangeEvents(verifyCodeEdit);
        textChanges.observeOn(AndroidSchedulers.mainThread()).subscribe(new RegisterInputWatcher(this));
        textChanges = RxTextView.textChangeEvents(passwordEdit);
        textChanges.observeOn(AndroidSchedulers.mainThread()).subscribe(new RegisterSecondInputWatcher(this));
        textChanges = RxTextView.textChangeEvents(confirmPasswordEdit);
        textChanges.observeOn(AndroidSchedulers.mainThread()).subscribe(new RegisterThirdInputWatcher(this));
    }

    /**
     * Enables the button only when all five fields are non-empty; e.g. with every input filled but
     * tokenText empty, it stays disabled.
     */
    final void updateCompleteButton() {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifyCode) ||
                TextUtils.isEmpty(password) || TextUtils.isEmpty(tokenText)) {
            completeButton.setEnabled(false);
        } else {
            completeButton.setEnabled(true);
        }
    }

    /**
     * Empty text becomes "" and the number must be exactly 11 digits starting with 1. For example,
     * "13800000000" passes, while "1380000000" (10 digits), "23800000000" or any text with spaces
     * shows the toast and returns false.
     */
    private boolean checkPhone() {
        phoneNumber = TextUtils.isEmpty(phoneEdit.getText()) ? "" : phoneEdit.getText().toString();
        boolean isChecked = true;
        if (!phoneNumber.matches("^1\\d{10}$")) {
            showToast(getString(R.string.register_tip_phone));
            isChecked = false;
        }
        return isChecked;
    }

    /**
     * Opens ActivityHelp with helpCode 125 when the agreement text is tapped.
     */
    private void openHelpPage() {
        Intent intent = new Intent(this, ActivityHelp.class);
        intent.putExtra("helpCode", 125);
        startActivity(intent);
    }

    /**
     * Checks in order: user-name rule, non-empty code, password rule, then password equals
     * confirmation. It stops at the first failure with one toast and returns false. The phone
     * number is not re-read here, so register uses the value checkPhone stored when the code was
     * requested.
     */
    private boolean validateInput() {
        userName = TextUtils.isEmpty(userNameEdit.getText()) ? "" : userNameEdit.getText().toString();
        password = TextUtils.isEmpty(passwordEdit.getText()) ? "" : passwordEdit.getText().toString();
        verifyCode = TextUtils.isEmpty(verifyCodeEdit.getText()) ? "" : verifyCodeEdit.getText().toString();

        boolean checked = true;
        if (!QmfCommonUtils.isValidLoginName(userName)) {
            showToast(getString(R.string.login_user_name_rule));
            checked = false;
            // Clearing the flag makes the next valid attempt run the user-name uniqueness check
            // again before registering.
            phoneUniqueChecked = false;
        } else if (TextUtils.isEmpty(verifyCode)) {
            showToast(getString(R.string.register_tip_verify_code));
            checked = false;
        } else if (!QmfCommonUtils.isValidPassword(password)) {
            showToast(getString(R.string.login_tip_passwd_rule));
            checked = false;
        } else if (!TextUtils.equals(passwordEdit.getText(), confirmPasswordEdit.getText())) {
            showToast(getString(R.string.register_tip_passvord));
            checked = false;
        }

        return checked;
    }

    /**
     * Only mobile is set on the request. PhoneUniqueCallback asks for the SMS code and starts the
     * countdown only when the reply does not mark the number as taken.
     */
    private void checkPhoneUnique() {
        PhoneNoUniqueAction.PhoneNoUniqueRequest request = new PhoneNoUniqueAction.PhoneNoUniqueRequest();
        request.mobile = phoneNumber;
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new PhoneUniqueCallback(this, this, tag, false));
    }

    /**
     * The password is UTF-8 encoded, encrypted with AesUtils using ServerConfig's IV and key, then
     * passed through AesUtils.encode before it is placed in the request.
     */
    final void register() {
        RegisterAction_xianmen.RegisterRequest request = new RegisterAction_xianmen.RegisterRequest();
        request.userName = userName;
        request.phoneNo = phoneNumber;
        try {
            request.userPwd = AesUtils.encode(AesUtils.encrypt(password.getBytes("UTF-8"), ServerConfig.prodIv, ServerConfig.localKey));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request.verifyCode = verifyCode;

        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new RegisterSuccessCallback(this, this, tag, false));
    }

    /**
     * Asks for an SMS code for the number checkPhone stored; attributeName "mobile" and smsType
     * "0" are fixed values of this request.
     */
    final void requestVerifyCode() {
        RegistertVerifyCodeAction.RegistertVerifyCodeRequest request = new RegistertVerifyCodeAction.RegistertVerifyCodeRequest();
        request.attributeName = "mobile";
        request.attributeValue = phoneNumber;
        request.smsType = "0";
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new RegisterVerifyCallback(this, this, tag, false));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getVerifyCode:
                if (checkPhone()) {
                    checkPhoneUnique();
                }
                break;
            case R.id.btn_complete:
                if (validateInput()) {
                    // True only after an earlier successful user-name check, so this saves a
                    // second round trip before registering.
                    if (phoneUniqueChecked) {
                        register();
                    } else {
                        checkUserNameUnique(true);
                    }
                }
                break;
            case R.id.tv_agreement:
                openHelpPage();
                break;
            default:
                break;
        }
    }
}
