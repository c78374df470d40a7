/*
 * Shows the card and the order amount, looks up coupons as soon as the screen opens, and on
 * confirm checks the password length, fetches a one-time key, encrypts the password with it and
 * sends it for verification with the chosen coupon. The coupon choice is made in
 * ActivitySelectCoupon and comes back only as BasicActivity.selectedCouponIndex, which
 * getSelectedCoupon turns into a coupon or null. A successful verification opens
 * DisplayViewPayActivity and finishes this screen; token extras are added only when
 * AppUtil.isTokenReady accepts the response. A failed verification clears the password field.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.net.action.GetCouponInfoAction;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.action.VerifyPayPasswordAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.securitykeypad.SecurityEditText;

/**
 * Pays with a card by the pay password: shows the card and the order, offers the user's coupons,
 * checks the password with the server and then shows the pay code for the token it returns.
 */
public class DialogInputPwdActivity extends BasicActivity {

    /**
     * Request code for the coupon screen; onActivityResult acts on it only when the result is
     * RESULT_OK.
     */
    static final int REQUEST_COUPON = 30;

    /**
     * Count appended to the coupon prompt by showCouponEntry; none of this class's own methods
     * assign it, so it stays 0 unless set from outside them.
     */
    int enableCouponCount;

    private String cardNum;

    private String paymentMedium;

    private SecurityEditText passwordInput;

    private TextView couponText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_paypwd);
        Intent intent = getIntent();
        // cardNum feeds the tail shown here, the verification request and the next screen;
        // paymentMedium is only passed on to DisplayViewPayActivity.
        cardNum = intent.getStringExtra("cardNum");
        paymentMedium = intent.getStringExtra("paymentMedium");
        String bankName = intent.getStringExtra("bankName");
        String cardType = intent.getStringExtra("cardType");
        // A card type of "1", or "c" in either case, gives the credit label; anything else, null
        // included, gives the debit label.
        String typeText = "1".equals(cardType) || "c".equalsIgnoreCase(cardType)
                ? getString(R.string.ppplugin_add_card_supportcard_credit) : getString(R.string.ppplugin_add_card_supportcard_debit);
        ((TextView) findViewById(R.id.dialog_title_tv)).setText(R.string.ppplugin_inputpwddialog_title_pwd);
        ((TextView) findViewById(R.id.tv_bank_of_card)).setText(
                (bankName == null ? "" : bankName) + typeText + "(" + AppUtil.getCardTailNum(cardNum) + ")");
        ((TextView) findViewById(R.id.tv_amount)).setText(AppUtil.formatAmount(WelcomeActivity.amount, 1));
        couponText = findViewById(R.id.tv_coupon);
        // The coupon row starts hidden and becomes visible only in showCouponEntry, so its click
        // listener cannot fire before then.
        findViewById(R.id.dialog_inputpwd_coupondesc_layout).setVisibility(View.GONE);
        // Started for a result so that onActivityResult can refresh the coupon text after the
        // choice.
        findViewById(R.id.dialog_inputpwd_coupondesc_layout).setOnClickListener(v ->
                startActivityForResult(new Intent(this, ActivitySelectCoupon.class), REQUEST_COUPON));
        passwordInput = findViewById(R.id.ppplugin_dialog_input_password);
        findViewById(R.id.dialog_pwd_confirm).setOnClickListener(v -> onConfirm());
        findViewById(R.id.dialog_pwd_cancel).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_paswd_forget).setOnClickListener(v -> {
            Intent forget = new Intent(this, SetPasswordActivity.class);
            forget.putExtra("entryType", "forgetPwd");
            startActivity(forget);
        });
        // The coupon lookup is keyed by the order amount, the merchant and
        // BasicActivity.couponHexNo, and its answer goes to InputPwdCouponCallback with this
        // activity.
        GetCouponInfoAction.Request request = new GetCouponInfoAction.Request();
        request.amount = WelcomeActivity.amount;
        request.merchantId = WelcomeActivity.merchantId;
        request.couponHexNo = BasicActivity.couponHexNo;
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.NORMAL, GetCouponInfoAction.Response.class,
                new InputPwdCouponCallback(this), false);
    }

    @Override
    public void onBackPressed() {
        // Back only opens a confirmation; leaving or staying is decided by the two callbacks, so a
        // back press never finishes the screen by itself.
        AppUtil.showChoiceDialog(this, getString(R.string.ppplugin_if_giveup_pay_prompt), getString(R.string.cancel),
                getString(R.string.confirm), getResources().getColor(R.color.color_blue_light_3295E8),
                getResources().getColor(R.color.bg_red), 16f, new InputPwdDismissCallback(this), new InputPwdCancelCallback(this));
    }

    /** The user has usable coupons: offer the choice. */
    void showCouponEntry() {
        findViewById(R.id.dialog_inputpwd_coupondesc_layout).setVisibility(View.VISIBLE);
        couponText.setText(getString(R.string.ppplugin_inputpwddialog_coupon_prompt) + enableCouponCount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as a cancelled coupon screen, leaves the coupon text unchanged.
        if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK) {
            CouponItemInfo coupon = BasicActivity.getSelectedCoupon();
            // Row 0 (the header) or a row outside the valid coupons gives null and the no-coupon
            // text; row 1 gives the first valid coupon's subtitle and value.
            couponText.setText(coupon == null ? getString(R.string.cancel_coupon) : coupon.subtitle + " " + coupon.couponValue);
        }
    }

    private void onConfirm() {
        // Only the length is checked: any length other than six stops here, before any network
        // call.
        if (passwordInput.getText().length() != 6) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_paypwd_format_error_prompt));
            return;
        }
        // A new key is fetched on each confirm, and the password is encrypted only once the key
        // arrives, so the keyId sent for verification is the one that encrypted it.
        NetManager.sendRequest(this, new GetRandomKeyAction.Request(), NetManager.TIMEOUT.NORMAL,
                GetRandomKeyAction.Response.class, new BaseActionCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        GetRandomKeyAction.Response key = (GetRandomKeyAction.Response) response;
                        verifyPassword(passwordInput.getEncryptedText(key.keyData, key.keyId), key.keyId);
                    }
                });
    }

    private void verifyPassword(String password, String keyId) {
        VerifyPayPasswordAction.Request request = new VerifyPayPasswordAction.Request();
        request.payPassword = password;
        request.keyId = keyId;
        request.cardNo = cardNum;
        request.amount = WelcomeActivity.amount;
        request.merOrderId = WelcomeActivity.merOrderId;
        // The coupon is read when the request is sent, so a choice made after the screen opened is
        // included; with none, couponNo goes as null.
        CouponItemInfo coupon = BasicActivity.getSelectedCoupon();
        request.couponNo = coupon == null ? null : coupon.couponNo;
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.SLOW, VerifyPayPasswordAction.Response.class,
                new BaseActionCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        VerifyPayPasswordAction.Response result = (VerifyPayPasswordAction.Response) response;
                        Intent intent = new Intent(DialogInputPwdActivity.this, DisplayViewPayActivity.class);
                        intent.putExtra("pageFrom", DialogInputPwdActivity.class.getSimpleName());
                        intent.putExtra("cardNum", cardNum);
                        intent.putExtra("paymentMedium", paymentMedium);
                        // Without a ready token the next screen gets only the page, card and
                        // medium extras.
                        if (AppUtil.isTokenReady(result)) {
                            intent.putExtra("isUseParamCode", true);
                            intent.putExtra("paySn", result.sn);
                            intent.putExtra("payToken", result.token);
                            intent.putExtra("payTokenEndDate", result.endDate);
                            intent.putExtra("payTokenInvalidTime", result.invalidTime);
                            intent.putExtra("payOrderId", result.orderId);
                        }
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so backing out of the
                        // pay code does not return to the password entry.
                        finish();
                    }

                    @Override
                    public void onError(Context context, String errCode, String errInfo, BaseResponse response) {
                        // The field is emptied before the default error handling, so a retry
                        // starts with a blank password.
                        passwordInput.setText("");
                        super.onError(context, errCode, errInfo, response);
                    }
                });
    }

}
