/*
 * Resets the user's payment PIN in two network steps. On creation it sends a card authentication
 * request built from intent extras and the session user, and keeps the response whose licenseCode
 * later authorizes the reset. The user types the new PIN twice into secure input fields, and one
 * shared text watcher enables the complete button only while both fields hold text. On click,
 * checkInput checks the lengths, then a server timestamp is fetched and used with the account
 * number to encrypt both entries. canVerify then picks the same-name or real-name reset request,
 * and a successful reset returns RESULT_OK and finishes.
 */
package com.chinaums.qmf3g.activity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.QmfUserInfoBean;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.CardAuthBusiAtion;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.action.RealNameCardResetPayPwdAction;
import com.chinaums.qmf3g.net.action.SameNameCardResetPayPwdAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

public class ActivityResetPayPwdNew_xianmen extends BasicActivity implements View.OnClickListener {

    /**
     * Card details passed in by the launching intent; which of them reach the auth request depends
     * on cardType.
     */
    private String cardNo;
    private String verifyCode;
    private String cardType;
    private String cvn2;
    private String avalibleDate;
    private String cardPasswd;
    private String mobile;

    Button mBtnComplete;
    PEEditText mSetPwdEdit;
    PEEditText mConfirmPwdEdit;
    /**
     * Ciphertexts of the two PIN entries, not the typed digits; getTimeStamp fills them just
     * before a reset request is sent.
     */
    String mPwdSet;
    String mPwdConfirm;
    /**
     * In getTimeStamp "0" selects the same-name reset and any other value, including null, the
     * real-name one; in sendCardAuthBusiRequest "1" selects auth type "02" and anything else "03".
     */
    String canVerify;
    /**
     * Set only when the card auth reply has no error; both reset requests read its licenseCode.
     */
    CardAuthBusiAtion.CardAuthBusiResponse cardAuthResponse;
    QmfUserInfoBean userInfo;
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Trimming means a field holding only spaces counts as empty and keeps the button
            // disabled.
            if (TextUtils.isEmpty(mSetPwdEdit.getText().toString().trim())
                    || TextUtils.isEmpty(mConfirmPwdEdit.getText().toString().trim())) {
                mBtnComplete.setEnabled(false);
            } else {
                mBtnComplete.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentLayout(
                R.layout.activity_reset_paypwdnew_xianmen, null);
        enableTitleBar();

        cardNo = getIntent().getStringExtra("cardNo");
        cardType = getIntent().getStringExtra("cardType");
        canVerify = getIntent().getStringExtra("canVerify");
        verifyCode = getIntent().getStringExtra("verifyCode");
        cvn2 = getIntent().getStringExtra("cvn2");
        avalibleDate = getIntent().getStringExtra("avalibleDate");
        cardPasswd = getIntent().getStringExtra("cardPasswd");
        mobile = getIntent().getStringExtra("mobile");
        // The session user supplies identity fields for the auth request, codes for the reset
        // requests and the accountNo used as the encryption factor.
        userInfo = UserSession.qmfUser;

        initComponent();
        // Auth starts at once, so the licenseCode can be ready before the user presses complete.
        sendCardAuthBusiRequest();
    }

    private void initComponent() {
        titleBar.getTv_titleText().setText(getString(R.string.reset_pay_pwd));
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);

        mSetPwdEdit = findViewById(R.id.edt_passwd);
        mConfirmPwdEdit = findViewById(R.id.edt_confrim);


        mBtnComplete = (Button) findViewById(R.id.btn_complete);
        mBtnComplete.setOnClickListener(this);
        // Must run after both fields are looked up, because it configures those field instances.
        initSAEditText();

        mSetPwdEdit.addTextChangedListener(textWatcher);
        mConfirmPwdEdit.addTextChangedListener(textWatcher);

        // Returning false lets the field's normal touch handling run after focus is moved to it.
        mSetPwdEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mSetPwdEdit.requestFocus();
                return false;
            }
        });
        mConfirmPwdEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mConfirmPwdEdit.requestFocus();
                return false;
            }
        });
    }

    private void getTimeStamp() {
        final GetTimeStampAction.GetTimeStampRequest request = new GetTimeStampAction.GetTimeStampRequest();
        request.accountNo = UserSession.qmfUser.accountNo;
        request.pVer = "1.0";
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new DefaultRequestDialog(ActivityResetPayPwdNew_xianmen.this, tag, false) {

            @Override
            public void onSuccess(BaseResponse response) {
                GetTimeStampAction.GetTimeStampResponse resp = response.fromJsonString(GetTimeStampAction.GetTimeStampResponse.class);
                if (!resp.hasError()) {
                    // The millisecond timestamp in string form is the input to getCiphertext for
                    // both fields, so both ciphertexts are made with the same time value.
                    String nowTime = String.valueOf(resp.unixTimestampInMilliseconds);

                    if (!TextUtils.isEmpty(nowTime)) {
                        // encrypt both PINs with the account number and the server timestamp
                        mSetPwdEdit.setEncryptFactor(userInfo.accountNo);
                        mPwdSet = mSetPwdEdit.getCiphertext(nowTime);
                        mConfirmPwdEdit.setEncryptFactor(userInfo.accountNo);
                        mPwdConfirm = mConfirmPwdEdit.getCiphertext(nowTime);

                        // Runs only after both ciphertexts are set, so the chosen request always
                        // sends encrypted PINs.
                        if (TextUtils.equals(canVerify, "0")) {
                            sendSameNameResetPasswdRequest();
                        } else {
                            sendRealNameResetPasswdRequest();
                        }
                    }
                } else if (!TextUtils.isEmpty(resp.errInfo)) {
                    showToast(resp.errInfo);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_complete: {
                // The timestamp request is sent only when both entries pass the length checks.
                if (checkInput())
                    getTimeStamp();
                break;
            }
        }
    }

    private boolean checkInput() {
        String setPwd = mSetPwdEdit.getText().toString().trim();
        // Each entry must be exactly six characters after trimming; for example "12345" has length
        // 5 and shows the set-PIN hint, while "123456" passes.
        if (TextUtils.isEmpty(setPwd) || setPwd.length() != 6) {
            showToast(R.string.ppplugin_set_pwd_hint);
            return false;
        }

        String confirmPwd = mConfirmPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            showToast(R.string.ppplugin_confirm_pwd_empty_prompt);
            return false;
        }

        // An empty confirm entry and a confirm entry of the wrong length show different prompts.
        if (confirmPwd.length() != 6) {
            showToast(R.string.ppplugin_confirm_pwd_length_prompt);
            return false;
        }


        return true;
    }

    private void sendCardAuthBusiRequest() {
        final CardAuthBusiAtion.CardAuthBusiRequest request = new CardAuthBusiAtion.CardAuthBusiRequest();

        // The auth type follows canVerify: "1" gives "02"; any other value, null included, gives
        // "03".
        if (TextUtils.equals(canVerify, "1")) {
            request.authBusiType = "02";
        } else {
            request.authBusiType = "03";
        }
        request.dcType = userInfo.dcType;
        request.cardNo = cardNo;
        request.certType = userInfo.certType;
        request.certNo = userInfo.certNo;
        request.userName = userInfo.realName;

        // cardType "0" sends the card PIN, "1" sends CVN2 and expiry, and any other value sends
        // neither, leaving only phone and auth code as card proof.
        if (TextUtils.equals(cardType, "0")) {
            request.bankCardPINForPayFront = cardPasswd;
        }
        if (TextUtils.equals(cardType, "1")) {
            request.cardCvn2 = cvn2;
            request.cardExpire = avalibleDate;
        }
        request.cardPhone = mobile;
        request.authCode = verifyCode;
        RequestTag requestTag = getSynchronizedTag();
        RequestLauncher.doLoading(request, requestTag, new DefaultRequestDialog(ActivityResetPayPwdNew_xianmen.this, requestTag, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                if (!response.hasError()) {
                    // The typed response is parsed from the raw JSON; on error the field stays as
                    // it was and only a toast is shown.
                    cardAuthResponse = BaseResponse.fromJsonString(response._rawJson, CardAuthBusiAtion.CardAuthBusiResponse.class);
                } else {
                    showToast(response.getErrorInfo());
                }
            }
        });
    }

    /**
     * Needs cardAuthResponse from a successful auth request and mPwdSet/mPwdConfirm from
     * getTimeStamp; it differs from the same-name request only in the action it uses.
     */
    final void sendRealNameResetPasswdRequest() {
        final RealNameCardResetPayPwdAction.RealNameCardResetPayPwdRequest request = new RealNameCardResetPayPwdAction.RealNameCardResetPayPwdRequest();
        request.accountPIN = mPwdSet;
        request.confirmPIN = mPwdConfirm;
        request.userCode = userInfo.usrsysid;
        request.acctCode = userInfo.accountNo;
        request.licenseCode = cardAuthResponse.licenseCode;
        request.acctType = "101";

        RequestTag requestTag = getSynchronizedTag();
        RequestLauncher.doLoading(request, requestTag, new DefaultRequestDialog(ActivityResetPayPwdNew_xianmen.this, requestTag, false) {

            @Override
            public void onError(BaseResponse response, String errorCode, String errorInfo) {
                super.onError(response, errorCode, errorInfo);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // On success the server's info text is shown as the toast, then the caller gets
                // RESULT_OK.
                ActivityResetPayPwdNew_xianmen.this.showToast(response.getErrorInfo());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Sends the same fields as the real-name request through the same-name action; the same
     * preconditions on cardAuthResponse and the ciphertexts apply.
     */
    final void sendSameNameResetPasswdRequest() {
        final SameNameCardResetPayPwdAction.SameNameCardResetPayPwdRequest request = new SameNameCardResetPayPwdAction.SameNameCardResetPayPwdRequest();
        request.userCode = userInfo.usrsysid;
        request.acctCode = userInfo.accountNo;
        request.acctType = "101";
        request.accountPIN = mPwdSet;
        request.confirmPIN = mPwdConfirm;
        request.licenseCode = cardAuthResponse.licenseCode;

        RequestTag requestTag = getSynchronizedTag();
        RequestLauncher.doLoading(request, requestTag, new DefaultRequestDialog(ActivityResetPayPwdNew_xianmen.this, requestTag, false) {

            @Override
            public void onError(BaseResponse response, String errorCode, String errorInfo) {
                super.onError(response, errorCode, errorInfo);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                ActivityResetPayPwdNew_xianmen.this.showToast(response.getErrorInfo());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    protected void initSAEditText() {
        boolean isKeyRandom = true;
        // Both fields get the same settings, random key layout, the same server config value, 9
        // and true, and differ only in the string key built from the class name plus a suffix.
        PasswordInputHelper.setupSecureInput(isKeyRandom, ActivitySetPayPwd_xianmen.class.getSimpleName() + "setpassword", mSetPwdEdit,
                ServerConfig.prodSecret, 9, true);
        PasswordInputHelper.setupSecureInput(isKeyRandom, ActivitySetPayPwd_xianmen.class.getSimpleName() + "confirmpassword", mConfirmPwdEdit,
                ServerConfig.prodSecret, 9, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both secure inputs are handed back to PasswordInputHelper once the activity is
        // destroyed.
        PasswordInputHelper.releaseInput(mSetPwdEdit);
        PasswordInputHelper.releaseInput(mConfirmPwdEdit);
    }
}
