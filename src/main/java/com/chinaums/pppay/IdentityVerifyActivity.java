/*
 * Collects an ID number plus either a six-digit pay password on the security keypad or an SMS
 * code, and sends one IdentityVerifyAction request. In password mode onConfirm first fetches a
 * random key, and handleRandomKey encrypts the password with it before sendVerify. In SMS mode
 * sendVerify runs directly. The static helpers take the activity as an argument: they show or drop
 * the progress dialog, ask the trust question and open the next screen through navigateTo with the
 * collected extras. loadingDialog and trustDialog each stay single, because the old one is
 * dismissed before a new one shows.
 */
package com.chinaums.pppay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.PayTokenInfo;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.net.action.DeleteTempTrustDeviceAction;
import com.chinaums.pppay.net.action.GetIdVerifySmsCodeAction;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.action.IdentityVerifyAction;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.TimerButton;
import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;
import com.chinaums.securitykeypad.SecurityEditText;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Verifies the user on this device: the ID number with either the pay password (verifyType "0001",
 * a device that can pay by NFC) or an SMS code. The reply routes the user on: bind a first card,
 * quick pay, or (after choosing whether to trust this device) the card list to pay with.
 */
public class IdentityVerifyActivity extends BasicActivity {

    /** Set after the pay password was reset, so the user verifies again with the new one. */
    public static boolean isPasswordReset;

    /**
     * Broadcast reporting the keypad's password length. The receiver is registered only in
     * password mode and unregistered in onDestroy.
     */
    static final String PASSWORD_LENGTH_ACTION = "com.paic.zhifu.wallet.broadcast.PASSWORD_LENGTH_CHANGE";

    /**
     * Holds the ID number; certNo reads it without spaces.
     */
    EditText idNumberInput;

    /** The ID number field as the password variant groups it. */
    EditText numberEdit;

    EditText smsCodeInput;

    /**
     * Security keypad field for the six-digit password. It is sent only in encrypted form, through
     * getEncryptedText in handleRandomKey.
     */
    SecurityEditText inputEdit;

    TimerButton smsCountdown;

    Button confirmButton;

    /**
     * The single progress dialog: showProgress replaces it and dismissProgress clears it.
     */
    Dialog loadingDialog;

    final Handler handler = new IdentityVerifyHandler(this);

    /** One daemon thread for every delayed response, instead of a new timer thread per call. */
    private static final Timer RESPONSE_DELAY = new Timer(true);

    String merchantId;

    String merchantUserId;

    String mobile;

    String verifyType;

    String pageFrom;

    UserPayItemInfo payCard;

    /**
     * navigateTo forwards its four token fields only when payToken is non-empty. The field is
     * final, so the object is updated in place.
     */
    final PayTokenInfo payTokenInfo = new PayTokenInfo();

    private AlertDialog trustDialog;

    private PasswordLengthReceiver passwordLengthReceiver;

    /**
     * Last length reported by the keypad broadcast.
     */
    private int passwordLength;

    /**
     * Reads merchant, user, mobile and flow values from the intent, each falling back to
     * WelcomeActivity's statics or a default, then wires one of two input modes. verifyType
     * defaults to "0002", which, like any value other than "0001", takes the SMS branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_verify);
        initTitle(R.string.ppplugin_idverify_title);
        Intent intent = getIntent();
        merchantId = value(intent.getStringExtra("merchantId"), WelcomeActivity.merchantId);
        merchantUserId = value(intent.getStringExtra("merchantUserId"), WelcomeActivity.merchantUserId);
        mobile = value(intent.getStringExtra("mobile"), WelcomeActivity.mobile);
        verifyType = value(intent.getStringExtra("verifyType"), "0002");
        pageFrom = value(intent.getStringExtra("pageFrom"), "");
        idNumberInput = findViewById(R.id.ppplugin_input_cardinfo_certid);
        // numberEdit is the same view as idNumberInput, not a second field.
        numberEdit = idNumberInput;
        smsCodeInput = findViewById(R.id.posplugin_smsverify_input);
        inputEdit = findViewById(R.id.posplugin_password_input);
        smsCountdown = findViewById(R.id.posplugin_get_verifycode_btn);
        confirmButton = findViewById(R.id.posplugin_id_verify_btn_next);
        TextView phonePrompt = findViewById(R.id.posplugin_input_smsphone_prompt);
        // The mobile is shown masked by AppUtil.maskCardNo.
        phonePrompt.setText(AppUtil.maskCardNo(mobile));
        // Password mode hides the SMS row, formats the ID number as typed, routes keypad input and
        // touches, and listens for length broadcasts. SMS mode hides the password views, and one
        // watcher checks both fields.
        if ("0001".equals(verifyType)) {
            findViewById(R.id.posplugin_smsverify_layout).setVisibility(View.GONE);
            numberEdit.addTextChangedListener(new CardNumberFormatWatcher(this));
            inputEdit.addTextChangedListener(new InputButtonStateWatcher(this));
            inputEdit.setKeypadListener(new IdentityKeypadListener(this));
            inputEdit.setOnTouchListener(new IdentityTouchListener(this));
            idNumberInput.setOnTouchListener(new FocusCardInputListener(this));
            passwordLengthReceiver = new PasswordLengthReceiver(this);
            registerReceiver(passwordLengthReceiver, new IntentFilter(PASSWORD_LENGTH_ACTION));
        } else {
            findViewById(R.id.posplugin_password_prompt).setVisibility(View.GONE);
            inputEdit.setVisibility(View.GONE);
            IdentityInputWatcher watcher = new IdentityInputWatcher(this);
            idNumberInput.addTextChangedListener(watcher);
            smsCodeInput.addTextChangedListener(watcher);
        }
        smsCountdown.setOnClickListener(v -> requestSmsCode());
        confirmButton.setOnClickListener(v -> onConfirm());
        // Confirm starts disabled; the watchers or onPasswordLengthChanged turn it on.
        confirmButton.setClickable(false);
        confirmButton.setBackgroundResource(R.drawable.button_initail);
        // The reset flag is used once: it is cleared and the password entry emptied.
        if (isPasswordReset) {
            isPasswordReset = false;
            inputEdit.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        // Only password mode registers the receiver, so null means there is nothing to unregister.
        if (passwordLengthReceiver != null) {
            unregisterReceiver(passwordLengthReceiver);
        }
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Cancel runs EmptyCallback; confirm runs IdentityCancelListener.
        AppUtil.showChoiceDialog(this, getString(R.string.ppplugin_if_giveup_pay_prompt), getString(R.string.cancel),
                getString(R.string.confirm), getResources().getColor(R.color.color_blue_light_3295E8),
                getResources().getColor(R.color.bg_red), 16f, new EmptyCallback(this), new IdentityCancelListener(this));
    }

    /**
     * Null and empty both give the fallback.
     */
    private static String value(String s, String fallback) {
        return TextUtils.isEmpty(s) ? fallback : s;
    }

    private String certNo() {
        // All spaces are removed, so "1101 0119" becomes "11010119".
        return idNumberInput.getText().toString().replace(" ", "").trim();
    }

    private void requestSmsCode() {
        GetIdVerifySmsCodeAction.Request request = new GetIdVerifySmsCodeAction.Request();
        request.mobile = mobile;
        request.busiType = "identityVerify";
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.NORMAL, GetIdVerifySmsCodeAction.Response.class,
                new SmsCodeCallback(this));
    }

    /**
     * Checks run in order, and the first failure shows a message and stops. It checks an empty ID
     * first, then either a password not exactly six long or an empty SMS code.
     */
    private void onConfirm() {
        if (TextUtils.isEmpty(certNo())) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_certno_empty_prompt));
            return;
        }
        if ("0001".equals(verifyType)) {
            if (inputEdit.getText().length() != 6) {
                DialogUtil.showMessage(this, getString(R.string.ppplugin_pwd_length_error_prompt));
                return;
            }
            // The password is not sent here. A random key is fetched first, and the password goes
            // out only encrypted with it, through handleRandomKey.
            NetManager.sendRequest(this, new GetRandomKeyAction.Request(), NetManager.TIMEOUT.NORMAL,
                    GetRandomKeyAction.Response.class, new GetRandomKeyCallback(this));
        } else {
            if (TextUtils.isEmpty(smsCodeInput.getText().toString().trim())) {
                DialogUtil.showMessage(this, getString(R.string.ppplugin_verifycode_empty_prompt));
                return;
            }
            // SMS mode sends no password and no key id.
            sendVerify(this, null, null);
        }
    }

    /** The random key came: the password is encrypted with it and the verification sent. */
    static void handleRandomKey(IdentityVerifyActivity activity, String keyId, String keyData) {
        sendVerify(activity, activity.inputEdit.getEncryptedText(keyData, keyId), keyId);
    }

    private static void sendVerify(IdentityVerifyActivity activity, String password, String keyId) {
        IdentityVerifyAction.Request request = new IdentityVerifyAction.Request();
        request.mobile = activity.mobile;
        request.certNo = activity.certNo();
        // authCode is read in both modes; in password mode it comes from the hidden SMS field.
        request.authCode = activity.smsCodeInput.getText().toString().trim();
        request.payPassword = password;
        request.keyId = keyId;
        request.merchantId = activity.merchantId;
        request.merchantUserId = activity.merchantUserId;
        request.verifyType = activity.verifyType;
        // Progress shows before sending and stays until dismissProgress runs; the request uses the
        // SLOW timeout.
        activity.loadingDialog = showProgress(activity);
        NetManager.sendRequest(activity, request, NetManager.TIMEOUT.SLOW, IdentityVerifyAction.Response.class,
                new IdentityVerifyResponseCallback(activity), false);
    }

    private static Dialog showProgress(IdentityVerifyActivity activity) {
        // Any earlier dialog is closed first, so loadingDialog never loses track of a visible one.
        activity.dismissProgress();
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.pppay_loading));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    void dismissProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Nulled even when the dialog was not showing, so a repeat call does nothing.
        loadingDialog = null;
    }

    static void dismissProgress(IdentityVerifyActivity activity) {
        activity.dismissProgress();
    }

    /** Closes the trust-device question. */
    void dismissDialog() {
        if (trustDialog != null && trustDialog.isShowing()) {
            trustDialog.dismiss();
        }
        trustDialog = null;
    }

    /** Opens the next screen of the flow with pageFrom and statusCode extras. */
    static void navigateTo(IdentityVerifyActivity activity, Class<?> target, String pageFrom, String statusCode) {
        // Progress closes before leaving.
        activity.dismissProgress();
        Intent intent = new Intent(activity, target);
        intent.putExtra("pageFrom", pageFrom);
        intent.putExtra("statusCode", statusCode);
        intent.putExtra("mobile", activity.mobile);
        intent.putExtra("merchantId", activity.merchantId);
        intent.putExtra("merchantUserId", activity.merchantUserId);
        // Card extras are added only when a card was chosen; token extras only when payToken is
        // non-empty.
        if (activity.payCard != null) {
            intent.putExtra("cardNum", activity.payCard.cardNum);
            intent.putExtra("paymentMedium", activity.payCard.paymentMedium);
        }
        if (!TextUtils.isEmpty(activity.payTokenInfo.payToken)) {
            intent.putExtra("paySn", activity.payTokenInfo.paySn);
            intent.putExtra("payToken", activity.payTokenInfo.payToken);
            intent.putExtra("payTokenEndDate", activity.payTokenInfo.payTokenEndDate);
            intent.putExtra("payTokenInvalidTime", activity.payTokenInfo.payTokenInvalidTime);
        }
        activity.startActivity(intent);
        // AddCardActivity opens on top and this screen stays, so returning from it comes back
        // here. Every other target replaces this screen.
        if (target != AddCardActivity.class) {
            activity.finish();
        }
    }

    /** The user is verified and the cards are kept: clear what was typed and go to the card list. */
    static void resetToInput(IdentityVerifyActivity activity) {
        // Both inputs are cleared. With no seed list the user stays here to enter them again.
        activity.dismissProgress();
        activity.inputEdit.setText("");
        activity.smsCodeInput.setText("");
        if (BasicActivity.seedItemList != null) {
            navigateTo(activity, SelectBankCardActivity.class, WelcomeActivity.class.getSimpleName(), "");
        }
    }

    /** A device that can pay by NFC: after a short pause the user chooses how far to trust it. */
    static void handleQuickPayRoute(IdentityVerifyActivity activity, IdentityVerifyAction.Response response,
            ArrayList<SeedItemInfo> cards, String defaultPayCard) {
        // Progress covers the 500 ms wait. The task runs on the shared daemon timer thread, not
        // the UI thread.
        activity.loadingDialog = showProgress(activity);
        RESPONSE_DELAY.schedule(new ResponseDelayTask(activity, response), 500);
    }

    /** Asks whether to trust this device always or only this time. */
    static void showTrustDeviceDialog(IdentityVerifyActivity activity, IdentityVerifyAction.Response response,
            ArrayList<SeedItemInfo> cards, String defaultPayCard) {
        // Skipped when the activity is finishing, so no dialog opens on a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        // Keeps one trust dialog at a time. "No" runs IdentityVerifyContinueCallback and "yes"
        // runs SaveTrustDeviceChoiceCallback, both with the same response, cards and default card.
        activity.dismissDialog();
        activity.trustDialog = AppUtil.showChoiceDialog(activity, activity.getString(R.string.ppplugin_save_userinfo_prompt),
                activity.getString(R.string.ppplugin_no_prompt), activity.getString(R.string.ppplugin_yes_prompt),
                activity.getResources().getColor(R.color.color_blue_light_3295E8), activity.getResources().getColor(R.color.bg_red),
                16f, new IdentityVerifyContinueCallback(activity, response, cards, defaultPayCard),
                new SaveTrustDeviceChoiceCallback(activity, response, cards, defaultPayCard));
    }

    /** Trust for this time only: the server drops any lasting trust and the user is kept in memory. */
    static void saveTrustDevice(IdentityVerifyActivity activity, IdentityVerifyAction.Response response,
            ArrayList cards, String defaultPayCard) {
        // The callback takes cards before response, unlike this method's parameter order.
        NetManager.sendRequest(activity, new DeleteTempTrustDeviceAction.Request(), NetManager.TIMEOUT.NORMAL,
                DeleteTempTrustDeviceAction.Response.class,
                new DeleteTempTrustDeviceCallback(activity, cards, response, defaultPayCard));
    }

    /** Trust could not be set: keep the user and cards as verified and go on to pay. */
    static void enterWithoutTrust(IdentityVerifyActivity activity, IdentityVerifyAction.Response response,
            ArrayList cards, String defaultPayCard) {
        // The user and cards are saved first, then the coupon number, and only then does the card
        // list open.
        AppUtil.saveSeedInfo(activity, response.userInfo, cards, defaultPayCard);
        AppUtil.saveCouponHexNo(activity, response.couponHexNo);
        navigateTo(activity, SelectBankCardActivity.class, WelcomeActivity.class.getSimpleName(), "");
    }

    /** The pay way the user falls back to; "2" pays with a code shown on screen. */
    static void handlePayType(IdentityVerifyActivity activity, String type) {
        // payType is static in BasicActivity, so it stays set for later screens.
        BasicActivity.payType = type;
        navigateTo(activity, SelectBankCardActivity.class, WelcomeActivity.class.getSimpleName(), "");
    }

    /** The password field was touched: the system keyboard gives way to the security keypad. */
    static void onPasswordTouched(IdentityVerifyActivity activity) {
        // imm may be null; then only the focus moves.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
        }
        activity.inputEdit.requestFocus();
    }

    /** The wallet's password pad reports its length; six digits make the password complete. */
    void onPasswordLengthChanged(int length) {
        passwordLength = length;
        // Both conditions are needed. Length 6 with an empty ID leaves confirm disabled, and a
        // drop to length 5 disables it again after it was on.
        boolean ready = length == 6 && !TextUtils.isEmpty(certNo());
        confirmButton.setClickable(ready);
        confirmButton.setBackgroundResource(ready ? R.drawable.bg_shape_btn_rounded_rect_red_selector : R.drawable.button_initail);
    }
}
