/*
 * Confirms a card binding with an SMS code. It copies the card details from the intent extras,
 * requests a code at once and again on the resend button, then sends a bind request with the
 * details and a six-digit code behind a cancelable progress dialog. BindCardCallback handles that
 * reply. The static helpers take the activity as an argument so callbacks can drive it:
 * hideLoading, cancelVerify, goToPayPage (registers the pay token with the order held in
 * WelcomeActivity's statics) and showQuickPaySuccess. If the seed-update screen returns OK,
 * onActivityResult opens the password dialog for pendingSeedItem.
 */
package com.chinaums.pppay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.pppay.app.AppManager;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.net.action.BindCardAction;
import com.chinaums.pppay.net.action.GetIdVerifySmsCodeAction;
import com.chinaums.pppay.net.action.RegisterVerifyTokenAction;
import com.chinaums.pppay.quickpay.QuickPayHelper;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.TimerButton;
import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Confirms binding with the SMS code sent to the card's phone: binds the card (its pay seed is
 * kept), then registers the pay token for the order, or asks for the pay password.
 */
public class VerifySmsCodeActivity extends BasicActivity {

    /**
     * Matched in onActivityResult; pendingSeedItem must be set before the activity started with
     * this code returns.
     */
    static final int REQUEST_UPDATE_SEED = 10;

    TimerButton smsCountDown;

    final String timerTag = "verifySmsCode";

    EditText smsCodeInput;

    Button nextButton;

    String merchantId;

    String merchantUserId;

    /**
     * Card number sent by goToPayPage; onActivityResult sets it from the pending seed.
     */
    String lastBindCardNo;

    String savedCardJson;

    /**
     * Read once and then cleared in onActivityResult.
     */
    SeedItemInfo pendingSeedItem;

    private Bundle cardExtras;

    private String cardPhone;

    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_smscode);
        initTitle(R.string.ppplugin_input_smscode_title);
        Intent intent = getIntent();
        // Kept as a copy, and an empty Bundle when there are no extras, so the getString calls
        // below get null instead of failing.
        cardExtras = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        // An intent value wins; an empty or missing one falls back to the order held in
        // WelcomeActivity.
        merchantId = TextUtils.isEmpty(intent.getStringExtra("merchantId")) ? WelcomeActivity.merchantId : intent.getStringExtra("merchantId");
        merchantUserId = TextUtils.isEmpty(intent.getStringExtra("merchantUserId")) ? WelcomeActivity.merchantUserId : intent.getStringExtra("merchantUserId");
        cardPhone = intent.getStringExtra("cardPhone");
        // Inherited flag; it is true only when "pageFrom" equals WelcomeActivity's simple class
        // name.
        isFromWelcome = WelcomeActivity.class.getSimpleName().equals(intent.getStringExtra("pageFrom"));
        ((TextView) findViewById(R.id.ppplugin_input_verifycode_prompt)).setText(
                getString(R.string.ppplugin_smsphone_prompt_left) + AppUtil.maskCardNo(cardPhone) + getString(R.string.ppplugin_smsphone_prompt_right));
        smsCodeInput = findViewById(R.id.ppplugin_input_verifycode);
        smsCountDown = findViewById(R.id.ppplugin_get_verifycode_again_btn);
        nextButton = findViewById(R.id.ppplugin_input_verifycode_btn_next);
        smsCountDown.setOnClickListener(v -> requestSmsCode());
        nextButton.setOnClickListener(v -> onNext());
        // The first code is requested as the screen opens, without a tap.
        requestSmsCode();
    }

    @Override
    public void onBackPressed() {
        AppUtil.showChoiceDialog(this, getString(R.string.ppplugin_if_giveup_bindcard), getString(R.string.cancel),
                getString(R.string.confirm), getResources().getColor(R.color.color_blue_light_3295E8),
                getResources().getColor(R.color.bg_red), 16f, null, new SmsCodeCancelCallback(this));
    }

    private void requestSmsCode() {
        GetIdVerifySmsCodeAction.Request request = new GetIdVerifySmsCodeAction.Request();
        request.mobile = cardPhone;
        request.cardNo = cardExtras.getString("cardNum");
        // Marks the code request as part of card binding, using the card number and phone from the
        // extras.
        request.busiType = "bindCard";
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.NORMAL, GetIdVerifySmsCodeAction.Response.class,
                new GetSmsCodeCallback(this));
    }

    /**
     * The input is trimmed first, then checked for empty and for length 6, and a failure shows a
     * message and stops.
     */
    private void onNext() {
        String code = smsCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_verifycode_empty_prompt));
            return;
        }
        if (code.length() != 6) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_smsverify_length_error));
            return;
        }
        BindCardAction.Request request = new BindCardAction.Request();
        request.cardNo = cardExtras.getString("cardNum");
        request.userName = cardExtras.getString("userName");
        request.certNo = cardExtras.getString("certNo");
        request.cardPhone = cardPhone;
        request.cardExpire = cardExtras.getString("cardExpire");
        request.cardCvn2 = cardExtras.getString("cardCvn2");
        request.bankCardPin = cardExtras.getString("bankCardPin");
        request.keyId = cardExtras.getString("keyId");
        request.cardType = cardExtras.getString("cardType");
        request.bankCode = cardExtras.getString("bankCode");
        request.authCode = code;
        loading = new ProgressDialog(this);
        loading.setMessage(getString(R.string.pppay_loading));
        // The user can cancel the dialog, and CancelListener runs when that happens.
        loading.setCancelable(true);
        loading.setOnCancelListener(new CancelListener(this));
        loading.show();
        // The bind request uses the slow timeout, and its reply goes to BindCardCallback.
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.SLOW, BindCardAction.Response.class,
                new BindCardCallback(this), false);
    }

    /**
     * Static so callbacks can call it; it copes with no dialog and clears the reference, so a
     * second call does nothing.
     */
    static void hideLoading(VerifySmsCodeActivity activity) {
        if (activity.loading != null && activity.loading.isShowing()) {
            activity.loading.dismiss();
        }
        activity.loading = null;
    }

    /** The user gave up binding: the caller hears "cancel". */
    static void cancelVerify(VerifySmsCodeActivity activity) {
        hideLoading(activity);
        // Pay mode "2" reports the cancel as a bundle to QuickPayService and closes the payment
        // screens. Any other mode broadcasts payResultAction with "1000" and then ends the flow
        // through WelcomeActivity.sendResult.
        if (BasicActivity.payMode.equals("2")) {
            Bundle bundle = new Bundle();
            bundle.putString("resultStatus", "cancel");
            bundle.putString("resultInfo", activity.getString(R.string.param_cancel));
            Intent intent = new Intent(activity.getApplicationContext(), QuickPayService.class);
            intent.putExtra("pay_result", bundle);
            activity.startService(intent);
            AppManager.getInstance().finishAll();
        } else {
            Intent intent = new Intent(WelcomeActivity.payResultAction);
            intent.putExtra("errCode", "1000");
            intent.putExtra("errInfo", activity.getString(R.string.pos_pay_status_1000));
            activity.sendBroadcast(intent);
            // sendResult takes effect only the first time in a flow, so a cancel after an earlier
            // result is ignored there.
            WelcomeActivity.sendResult("1000", activity.getString(R.string.pos_pay_status_1000));
        }
    }

    /** The card is bound: register the pay token for it (and pay the order in quick pay). */
    static void goToPayPage(VerifySmsCodeActivity activity) {
        RegisterVerifyTokenAction.Request request = new RegisterVerifyTokenAction.Request();
        request.cardNo = activity.lastBindCardNo;
        // The SMS code is read again from the input; it is the same code that went with the bind
        // request.
        request.authCode = activity.smsCodeInput.getText().toString().trim();
        request.merchantId = activity.merchantId;
        request.merchantUserId = activity.merchantUserId;
        request.merOrderId = WelcomeActivity.merOrderId;
        request.amount = WelcomeActivity.amount;
        request.notifyUrl = WelcomeActivity.notifyUrl;
        request.sign = WelcomeActivity.sign;
        request.payMode = BasicActivity.payMode;
        // The bind dialog is hidden before the token request is sent, and
        // RegisterVerifyTokenCallback takes the reply.
        hideLoading(activity);
        NetManager.sendRequest(activity, request, NetManager.TIMEOUT.SLOW, RegisterVerifyTokenAction.Response.class,
                new RegisterVerifyTokenCallback(activity));
    }

    /** Whether a seed's expiry (yyyyMMdd, or longer with the time) has passed. */
    boolean isExpired(String expDate) {
        // An empty value, or anything other than 8 to 14 digits, is treated as not expired.
        if (TextUtils.isEmpty(expDate) || !expDate.matches("\\d{8,14}")) {
            return false;
        }
        // The current time, as 14 digits, is cut to the length of expDate, so both strings have
        // the same width and compare as numbers. For example, a 10-digit expDate is compared
        // against yyyyMMddHH.
        String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()).substring(0, expDate.length());
        return expDate.compareTo(now) < 0;
    }

    /** Quick pay succeeded with a discount: tell the user, then the caller. */
    static void showQuickPaySuccess(VerifySmsCodeActivity activity, String title, String message) {
        // Only the confirm button is set, and tapping it reports success through
        // notifyQuickPaySuccess.
        DialogUtil.showAlertDialog(activity, title, message, null, activity.getString(R.string.confirm), null,
                v -> notifyQuickPaySuccess(activity));
    }

    void showPaySuccess() {
        DialogUtil.showAlertDialog(this, getString(R.string.quick_pay_success), getString(R.string.pos_pay_status_0000), null,
                getString(R.string.confirm), null, v -> notifyQuickPaySuccess(this));
    }

    /**
     * Reports errCode "0000" through QuickPayHelper. A RemoteException is only printed, and the
     * payment screens close either way.
     */
    private static void notifyQuickPaySuccess(VerifySmsCodeActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("errCode", "0000");
        bundle.putString("errInfo", activity.getString(R.string.param_success));
        try {
            QuickPayHelper.notifyPaySuccess(bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        AppManager.getInstance().finishAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. The seed is cleared before use, so a repeated result
        // cannot reopen the dialog.
        if (requestCode == REQUEST_UPDATE_SEED && resultCode == RESULT_OK && pendingSeedItem != null) {
            SeedItemInfo seedItem = pendingSeedItem;
            pendingSeedItem = null;
            lastBindCardNo = seedItem.bankCardNo;
            Intent intent = new Intent(this, DialogInputPwdActivity.class);
            // pageFrom tells the password dialog which screen opened it, and the seed's card
            // details go along with it.
            intent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
            intent.putExtra("cardNum", seedItem.bankCardNo);
            intent.putExtra("bankName", seedItem.bankName);
            intent.putExtra("cardType", seedItem.cardType);
            intent.putExtra("paymentMedium", seedItem.paymentMedium);
            intent.putExtra("bankCode", seedItem.bankCode);
            startActivity(intent);
        }
    }
}
