/*
 * Lets the user choose a new six-digit payment password, typed twice into secure input fields, and
 * submits it to the server through one of two reset requests. The intent extra "pageFrom" picks
 * the request. When the user came from ActivityBankCardInfo, the card and identity details carried
 * in the intent are sent. Otherwise the stored security question and the intent's answer are sent.
 * On Next, the input is checked, a server timestamp is fetched, and both entries are encrypted
 * with that timestamp and the account number before the chosen request is sent. Success returns to
 * ActivityAccountSetting, and failure clears both fields.
 */
package com.chinaums.qmf3g.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.log.Logger;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.action.ResetPayPwdByRealNameAction;
import com.chinaums.qmf3g.net.action.ResetPayPwdOnSecurityAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

/**
 * 重设支付密码界面。
 */
public class ActivityResetPayPwd extends ActivityPublicLayout {
    /**
     * Both rows reuse the same child view ids, so each row's children are looked up inside its own
     * layout.
     */
    private LinearLayout mPwdSetLayout, mPwdConfirmLayout;
    private TextView mAccountTv;

    PEEditText mPayPwdSetEdit, mPayPwdConfirmEdit;
    /**
     * After getTimeStamp runs, the two password strings hold ciphertext, not what was typed.
     * mPageFrom is "" when the extra is absent, so later equals calls are always made on a
     * non-null value.
     */
    String mPayPwdSetStr, mPayPwdConfirmStr, mSmsCodeStr, mPageFrom;

    /**
     * Filled only on the bank-card path; on the other path they stay null.
     */
    private String mCardNo, mCardType, mCertType, mIDNum, mUserName, mDebitCardPassword,
            mCreditCardCvn2, mCardExpire, mPhoneNum;
    /**
     * Filled only on the security-question path.
     */
    private String mQuestion, mAnswer;

    // 设置和确认密码变化监听
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable arg0) {
            String set = mPayPwdSetEdit.getText().toString().trim();
            String confirm = mPayPwdConfirmEdit.getText().toString().trim();
            // Only emptiness is tested here; the six-character rule is enforced in checkInput when
            // Next is clicked.
            if (!TextUtils.isEmpty(set) && !TextUtils.isEmpty(confirm)) {
                mBtnNext.setClickable(true);
                mBtnNext.setBackgroundResource(R.drawable.btn_common_bg_blue);
            } else {
                mBtnNext.setClickable(false);
                mBtnNext.setBackgroundResource(R.drawable.buttom_m2_current);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }
    };

    /**
     * CLEAR_TOP removes the activities above ActivityAccountSetting if it is already in the back
     * stack, this screen included. Both calls shown pass true as "isFinish".
     */
    final void backToComePage(boolean status) {
        Intent intent = new Intent(this, ActivityAccountSetting.class);
        intent.putExtra("isFinish", status);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Both trimmed values must be exactly 6 characters. For example, set "12345" shows the
     * set-password hint. Set "123456" with an empty confirm shows the empty prompt, and a confirm
     * of "1234567" shows the length prompt. The two values are not compared here.
     */
    private boolean checkInput() {
        String set = mPayPwdSetEdit.getText().toString().trim();
        if (TextUtils.isEmpty(set) || set.length() != 6) {
            showToast(getResources().getString(R.string.setpaypwd_set_pwd_hint));
            return false;
        }
        String confirm = mPayPwdConfirmEdit.getText().toString().trim();
        if (TextUtils.isEmpty(confirm)) {
            showToast(getResources().getString(R.string.setpaypwd_confirm_pwd_empty_prompt));
            return false;
        }

        if (confirm.length() != 6) {
            showToast(getResources().getString(R.string.setpaypwd_confirm_pwd_length_prompt));
            return false;
        }

        return true;
    }

    private void getData() {
        Intent intent = getIntent();
        mPageFrom = intent.hasExtra("pageFrom") ? intent.getStringExtra("pageFrom") : "";
        // The match is against the plain class name string, so any other or missing "pageFrom"
        // takes the security-question path.
        if (mPageFrom.equals(ActivityBankCardInfo.class.getSimpleName())) {
            mUserName = intent.hasExtra("userName") ? intent.getStringExtra("userName") : "";
            mCertType = intent.hasExtra("certType") ? intent.getStringExtra("certType") : "";
            mIDNum = intent.hasExtra("certNo") ? intent.getStringExtra("certNo") : "";
            mCardNo = intent.hasExtra("cardNo") ? intent.getStringExtra("cardNo") : "";
            mCardType = intent.hasExtra("cardType") ? intent.getStringExtra("cardType") : "";
            mDebitCardPassword =
                    intent.hasExtra("bankCardPIN") ? intent.getStringExtra("bankCardPIN") : "";
            mCreditCardCvn2 =
                    intent.hasExtra("cardCvn2") ? intent.getStringExtra("cardCvn2") : "";
            mCardExpire =
                    intent.hasExtra("cardExpire") ? intent.getStringExtra("cardExpire") : "";
            mPhoneNum = intent.hasExtra("mobile") ? intent.getStringExtra("mobile") : "";
        } else {
            // The question comes from shared preferences under key "question", while the answer
            // comes from the intent.
            mQuestion = PrefsHelper.getStringPref(this, "question");
            mAnswer = intent.hasExtra("answer") ? intent.getStringExtra("answer") : "";
        }

        // The SMS code is read on both paths, and both requests send it as authCode.
        mSmsCodeStr = intent.hasExtra("smsCode") ? intent.getStringExtra("smsCode") : "";
    }

    /**
     * A fresh timestamp is fetched on every valid Next click, so the ciphertext is always built
     * against the current server time.
     */
    private void getTimeStamp() {
        GetTimeStampAction.GetTimeStampRequest action =
                new GetTimeStampAction.GetTimeStampRequest();
        RequestLauncher.doLoading(action, getTag(), new ActivityLoadingView(this) {
            @Override
            public void onSuccess(BaseResponse obj) {
                GetTimeStampAction.GetTimeStampResponse response =
                        obj.fromJsonString(GetTimeStampAction.GetTimeStampResponse.class);
                String time = String.valueOf(response.unixTimestampInMilliseconds);
                // If this check fails, nothing is sent and no message is shown.
                if (!TextUtils.isEmpty(time)) {
                    // 使用服务器时间戳取得加密后的密码
                    mPayPwdSetEdit.setEncryptFactor(UserSession.qmfUser.accountNo);
                    mPayPwdSetStr = mPayPwdSetEdit.getCiphertext(time);
                    mPayPwdConfirmEdit.setEncryptFactor(UserSession.qmfUser.accountNo);
                    mPayPwdConfirmStr = mPayPwdConfirmEdit.getCiphertext(time);

                    // This repeats the test in getData, so the request sent is the one whose
                    // fields were populated.
                    if (mPageFrom.equals(ActivityBankCardInfo.class.getSimpleName())) {
                        resetPayPwdOnRealName();
                    } else {
                        resetPayPwdOnSecurity();
                    }
                }
            }
        });
    }

    /**
     * Builds the password rows into mLayoutTop, which the base layout supplies. Next starts
     * disabled and grey until the text watcher sees both fields filled.
     */
    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View contentView = mInflater.inflate(R.layout.layout_reset_paypwd, null);
        mPwdSetLayout = (LinearLayout) contentView.findViewById(R.id.layout_item_inputpwd_layout);
        mAccountTv = (TextView) contentView.findViewById(R.id.resetpwd_account_prompt_tv);
        mAccountTv.setVisibility(View.GONE);
        ((TextView) mPwdSetLayout.findViewById(R.id.layout_item_pwd_left))
                .setText(R.string.setpaypwd_set_pwd_prompt);
        mPayPwdSetEdit = (PEEditText) mPwdSetLayout.findViewById(R.id.layout_item_pwd_middle);
        mPayPwdSetEdit.setHint(R.string.setpaypwd_confirm_pwd_length_prompt);

        mPwdConfirmLayout =
                (LinearLayout) contentView.findViewById(R.id.layout_item_confirmpwd_layout);
        ((TextView) mPwdConfirmLayout.findViewById(R.id.layout_item_pwd_left))
                .setText(R.string.mycard_input_cardinfo_cardpwd_prompt);
        mPayPwdConfirmEdit =
                (PEEditText) mPwdConfirmLayout.findViewById(R.id.layout_item_pwd_middle);
        mPayPwdConfirmEdit.setHint(R.string.setpaypwd_confirm_pwd_hint);

        // The inflated view is added with a null parent above, so the base layout's container
        // decides its placement.
        mLayoutTop.addView(contentView);

        mBtnNext.setOnClickListener(this);
        mBtnNext.setClickable(false);
        mBtnNext.setBackgroundResource(R.drawable.buttom_m2_current);

        mPayPwdSetEdit.addTextChangedListener(textWatcher);
        mPayPwdConfirmEdit.addTextChangedListener(textWatcher);

        // Called after both fields are found, because it configures those exact instances.
        initSAEditText();

        mPayPwdSetEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch continue to the field's own handling after focus
                // is requested.
                mPayPwdSetEdit.requestFocus();
                return false;
            }
        });

        mPayPwdConfirmEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPayPwdConfirmEdit.requestFocus();
                return false;
            }
        });
    }

    /**
     * Used after a failed request so the user must re-enter both values.
     */
    final void reSetPwdEdit() {
        mPayPwdSetEdit.clearText();
        mPayPwdConfirmEdit.clearText();
    }

    /**
     * Sends the encrypted passwords with the card, identity and phone data read in getData; dcType
     * receives the card type. On error, the raw response is logged and the server message is
     * shown, or a fixed fallback text when that message is empty.
     */
    final void resetPayPwdOnRealName() {
        ResetPayPwdByRealNameAction.ResetPayPwdByRealNameRequest action =
                new ResetPayPwdByRealNameAction.ResetPayPwdByRealNameRequest();
        action.accountPIN = mPayPwdSetStr;
        action.confirmPIN = mPayPwdConfirmStr;
        action.dcType = mCardType;
        action.cardNo = mCardNo;
        action.certType = mCertType;
        action.certNo = mIDNum;
        action.userName = mUserName;
        action.bankCardPIN = mDebitCardPassword;
        action.cardCvn2 = mCreditCardCvn2;
        action.cardExpire = mCardExpire;
        action.cardPhone = mPhoneNum;
        action.authCode = mSmsCodeStr;

        RequestLauncher.doLoading(action, getTag(), new ActivityLoadingView(this) {
            @Override
            public void onError(BaseResponse response, String errorCode, String errorMsg) {
                // Calling super first keeps the loading view's default error handling before the
                // toast and clearing.
                super.onError(response, errorCode, errorMsg);

                Logger.log(response._rawJson);

                String toastMsg = errorMsg;
                if (TextUtils.isEmpty(toastMsg)) {
                    toastMsg = "网络异常";
                }
                ActivityResetPayPwd.this.showToast(toastMsg);
                reSetPwdEdit();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Logger.log(response._rawJson);
                ActivityResetPayPwd.this.showToast("支付密码重置成功！");
                backToComePage(true);
            }
        });
    }

    /**
     * Identifies the user and account from UserSession rather than the intent, with account type
     * fixed at "101". It sends the question from preferences and the answer from the intent. It
     * uses getSynchronizedTag where the real-name request uses getTag.
     */
    final void resetPayPwdOnSecurity() {
        ResetPayPwdOnSecurityAction.ResetPayPwdOnSecurityRquest action =
                new ResetPayPwdOnSecurityAction.ResetPayPwdOnSecurityRquest();
        action.userCode = UserSession.qmfUser.usrsysid;
        action.acctCode = UserSession.qmfUser.accountNo;
        action.acctType = "101";
        action.accountPIN = mPayPwdSetStr;
        action.confirmPIN = mPayPwdConfirmStr;
        action.secretQuestion = mQuestion;
        action.secretAnswer = mAnswer;
        action.authCode = mSmsCodeStr;

        RequestLauncher.doLoading(action, getSynchronizedTag(), new ActivityLoadingView(this) {

            // Unlike the real-name path, this override neither calls super nor logs the raw
            // response.
            @Override
            public void onError(BaseResponse response, String errorCode, String errorMsg) {
                String toastMsg = errorMsg;
                if (TextUtils.isEmpty(toastMsg)) {
                    toastMsg = "网络异常";
                }
                ActivityResetPayPwd.this.showToast(toastMsg);
                reSetPwdEdit();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                ActivityResetPayPwd.this.showToast("支付密码重置成功！");
                backToComePage(true);
            }
        });
    }

    /**
     * The title is set before super.onCreate, then intent data is read before the views are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.reset_paypwd_title);
        super.onCreate(savedInstanceState);
        getData();
        initView();
    }

    /**
     * Each field is registered under its own key, the class name plus a suffix, with otherwise
     * identical arguments.
     */
    protected void initSAEditText() {
        PasswordInputHelper.setupSecureInput(true,
                ActivityResetPayPwd.class.getSimpleName() + "setpassword", mPayPwdSetEdit,
                ServerConfig.prodSecret,
                9,
                true);
        PasswordInputHelper.setupSecureInput(true,
                ActivityResetPayPwd.class.getSimpleName() + "confirmpassword", mPayPwdConfirmEdit,
                ServerConfig.prodSecret,
                9,
                true);
    }

    @Override
    protected void onDestroy() {
        // Both secure inputs are released before the base class tears down the activity.
        PasswordInputHelper.releaseInput(mPayPwdConfirmEdit);
        PasswordInputHelper.releaseInput(mPayPwdSetEdit);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Invalid input only shows a toast, and the request chain starts only when checkInput
            // passes.
            case R.id.public_layout_btn_next:
                if (checkInput()) {
                    getTimeStamp();
                }
                break;
            default:
                break;
        }
    }
}
