/*
 * Screen where the user types a new six-character pay password twice and submits it along with
 * identity and bank card details from the launching intent. The complete button is enabled only
 * while both secure fields hold non-blank text. A click runs checkInput, then fetches a server
 * timestamp, encrypts both fields with it, and sends the set-password request. That response
 * triggers a user-info refresh into UserSession.qmfUser and, without an error, returns RESULT_OK.
 * Secure input is set up in onCreate and released in onDestroy.
 */
package com.chinaums.qmf3g.activity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampRequest;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampResponse;
import com.chinaums.qmf3g.net.action.GetUserInfoAction_xiamen.GetUserInfoRequest;
import com.chinaums.qmf3g.net.action.GetUserInfoAction_xiamen.GetUserInfoResponse;
import com.chinaums.qmf3g.net.action.SetPayPassWordAction_xiamen.SetPayPassWrodRequest;
import com.chinaums.qmf3g.net.action.SetPayPassWordAction_xiamen.SetPayPassWrodResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

/**
 * 设置新的支付密码
 */
public class ActivitySetPayPwd_xianmen extends BasicActivity implements OnClickListener {

    PEEditText mSetPwdEdit; // 新支付密码
    PEEditText mConfirmPwdEdit; // 确认支付密码
    Button mBtnNext;
    /**
     * These hold ciphertexts, not plain passwords; the timestamp callback fills them just before
     * sendSetPayPasswdRequest reads them.
     */
    String     mPwdSet;
    String     mPwdConfirm;

    private void initComponent() {
        titleBar.getTv_titleText().setText(getString(R.string.set_pay_password));
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);

        mSetPwdEdit = (PEEditText)findViewById(R.id.edt_passwd);
        mConfirmPwdEdit = (PEEditText)findViewById(R.id.edt_confrim);

        mBtnNext = (Button)findViewById(R.id.btn_complete);
        mBtnNext.setOnClickListener(this);

        // Must come after both findViewById calls, because the fields are handed to
        // PasswordInputHelper here.
        initSAEditText();

        // One watcher serves both fields; afterTextChanged rereads both fields rather than using
        // its Editable argument.
        mSetPwdEdit.addTextChangedListener(textWatcher);
        mConfirmPwdEdit.addTextChangedListener(textWatcher);
        // 点击外部控件EditText也能获取焦点从而显示光标
        mSetPwdEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSetPwdEdit.requestFocus();
                // Returning false leaves the touch unconsumed, so the field's own touch handling
                // still runs after it takes focus.
                return false;
            }
        });
        mConfirmPwdEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mConfirmPwdEdit.requestFocus();
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_reset_paypwdnew_xianmen, null);
        enableTitleBar();
        initComponent();
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String setPwd = mSetPwdEdit.getText().toString().trim();
            String confirmPWd = mConfirmPwdEdit.getText().toString().trim();
            // Only emptiness after trimming is checked here, so "123" plus "4" already enables the
            // button; length rules are left to checkInput.
            if (!TextUtils.isEmpty(setPwd) && !TextUtils.isEmpty(confirmPWd)) {
                mBtnNext.setEnabled(true);
            } else {
                mBtnNext.setEnabled(false);
            }
        }
    };

    private boolean checkInput() {
        boolean enableInput = false;

        String setPwd = mSetPwdEdit.getText().toString().trim();
        // Rules are tried in order and only the first failure shows a toast: "12345" gives the
        // set-password hint, "123456" with an empty confirmation gives the empty prompt, and
        // "123456" with "1234" gives the length prompt. The method returns true only when both
        // values are six characters.
        if (TextUtils.isEmpty(setPwd) || setPwd.length() != 6) {
            showToast(R.string.ppplugin_set_pwd_hint);
        } else {
            String confirmPWd = mConfirmPwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(confirmPWd)) {
                showToast(R.string.ppplugin_confirm_pwd_empty_prompt);
            } else if (confirmPWd.length() != 6) {
                showToast(R.string.ppplugin_confirm_pwd_length_prompt);
            } else {
                enableInput = true;
            }
        }

        return enableInput;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                if (checkInput()) {
                    getTimeStamp();
                }
                break;
        }
    }

    private void getTimeStamp() {

        GetTimeStampRequest request = new GetTimeStampRequest();
        // Each timestamp request carries version "1.0".
        request.pVer = "1.0";

        RequestTag requestTag = getSynchronizedTag();
        RequestLauncher.doLoading(request, requestTag, new DefaultRequestDialog(ActivitySetPayPwd_xianmen.this,
            requestTag, false) {

            @Override
            public void onSuccess(BaseResponse response) {
                GetTimeStampResponse data = response.fromJsonString(GetTimeStampResponse.class);
                if (!data.hasError()) {
                    // The timestamp becomes the encryption input for both fields, so both
                    // ciphertexts are made with the same value. If the string is empty, the
                    // callback ends without sending anything.
                    String unixTimestampInMilliseconds = String.valueOf(data.unixTimestampInMilliseconds);
                    if (!TextUtils.isEmpty(unixTimestampInMilliseconds)) {
                        // Each field gets encrypt factor "0" before its ciphertext is taken.
                        mSetPwdEdit.setEncryptFactor("0");
                        mPwdSet = mSetPwdEdit.getCiphertext(unixTimestampInMilliseconds);
                        mConfirmPwdEdit.setEncryptFactor("0");
                        mPwdConfirm = mConfirmPwdEdit.getCiphertext(unixTimestampInMilliseconds);
                        sendSetPayPasswdRequest();
                    }
                } else if (!TextUtils.isEmpty(data.errInfo)) {
                    showToast(data.errInfo);
                }
            }

        });
    }

    /**
     * Replaces UserSession.qmfUser with the userInfo the response holds, only when the response
     * has no error.
     */
    final void getUserInfo() {

        GetUserInfoRequest request = new GetUserInfoRequest();

        RequestTag requestTag = getSynchronizedTag();
        RequestLauncher.doLoading(request, requestTag, new DefaultRequestDialog(ActivitySetPayPwd_xianmen.this,
            requestTag, false) {

            @Override
            public void onSuccess(BaseResponse response) {
                GetUserInfoResponse data = response.fromJsonString(GetUserInfoResponse.class);
                // Success is judged on the raw response's hasError, not on the parsed data.
                if (!response.hasError()) {
                    UserSession.qmfUser = data.userInfo;
                }
            }

        });
    }

    final void sendSetPayPasswdRequest() {

        SetPayPassWrodRequest request = new SetPayPassWrodRequest();

        // The user name comes from UserSession.xiamenUser and the identity fields from the intent
        // extras "realName", "bankCardNo", "certId", "phone" and "dcType". getStringExtra yields
        // null for any extra that is absent. certType is fixed to "01".
        request.userName = UserSession.xiamenUser.userName;
        request.certUserName = getIntent().getStringExtra("realName");
        request.bankCardNo = getIntent().getStringExtra("bankCardNo");
        request.certNo = getIntent().getStringExtra("certId");
        request.cardPhone = getIntent().getStringExtra("phone");
        request.dcType = getIntent().getStringExtra("dcType");
        request.certType = "01";
        // These are the ciphertexts from getTimeStamp, so this request is only meaningful after
        // that callback has run.
        request.accountPIN = mPwdSet;
        request.confirmPIN = mPwdConfirm;

        RequestTag requestTag = getSynchronizedTag();
        RequestLauncher.doLoading(request, requestTag, new DefaultRequestDialog(ActivitySetPayPwd_xianmen.this,
            requestTag, false) {
            @Override
            public void onError(BaseResponse response, String errorCode, String errorInfo) {
                super.onError(response, errorCode, errorInfo);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Parses the raw JSON through the static fromJsonString, while the error test
                // below still uses the base response.
                SetPayPassWrodResponse data = BaseResponse.fromJsonString(response._rawJson,
                    SetPayPassWrodResponse.class);
                if (!response.hasError()) {
                    // qmfUser is replaced here from the response, and getUserInfo below may
                    // replace it again when its own response arrives.
                    UserSession.qmfUser = data.qmfUserInfo;
                }
                // The server's message is shown and user info is requested again whether or not
                // the response carries an error. The screen closes with RESULT_OK only without one.
                showToast(response.getErrorInfo());
                getUserInfo();
                if (!response.hasError()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

        });
    }

    protected void initSAEditText() {
        // Each field gets its own key name, the simple class name plus a suffix, e.g.
        // "ActivitySetPayPwd_xianmensetpassword", with the same ServerConfig.prodKey and options.
        PasswordInputHelper.setupSecureInput(true, ActivitySetPayPwd_xianmen.class.getSimpleName() + "setpassword",
            mSetPwdEdit, ServerConfig.prodKey, 7, true);
        PasswordInputHelper.setupSecureInput(true, ActivitySetPayPwd_xianmen.class.getSimpleName() + "confirmpassword",
            mConfirmPwdEdit, ServerConfig.prodKey, 7, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both secure inputs are released after the base teardown, pairing with initSAEditText.
        PasswordInputHelper.releaseInput(mSetPwdEdit);
        PasswordInputHelper.releaseInput(mConfirmPwdEdit);
    }
}
