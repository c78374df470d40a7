/*
 * First step of binding a card. pageFrom, statusCode, mobile and the merchant ids come from the
 * intent; mobile and the merchant ids fall back to WelcomeActivity statics. putFlowExtras passes
 * all of them on to InputCardInfoActivity. onNext checks the typed card, then either verifies it
 * with VerifyCardAddAction or, for the card held in BasicActivity.bindCard, asks
 * DynamicBindCardConfigAction for its factors. startBindCard and startBindCardWithFactors open the
 * next page with the factor flags.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.net.action.DynamicBindCardConfigAction;
import com.chinaums.pppay.net.action.VerifyCardAddAction;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

/**
 * Adds a bank card: the user types the card number and the holder's name; the server checks the
 * card and names the factors binding needs, which InputCardInfoActivity then asks for.
 */
public class AddCardActivity extends BasicActivity {

    EditText cardNumberEdit;

    EditText cardNameEdit;

    View clearView;

    Button nextButton;

    /**
     * Set only when onNext takes the stored-card path. startBindCard sends it as the cardName
     * extra.
     */
    String cardName;

    /**
     * Never null once onCreate has run, since value turns a missing extra into "".
     */
    String pageFrom;

    String statusCode;

    String mobile;

    String merchantId;

    String merchantUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcard);
        initTitle(R.string.ppplugin_add_cardnum_title);
        Intent intent = getIntent();
        pageFrom = value(intent.getStringExtra("pageFrom"));
        statusCode = value(intent.getStringExtra("statusCode"));
        // An empty extra counts as missing, so the WelcomeActivity statics fill the gap.
        mobile = TextUtils.isEmpty(intent.getStringExtra("mobile")) ? WelcomeActivity.mobile : intent.getStringExtra("mobile");
        merchantId = TextUtils.isEmpty(intent.getStringExtra("merchantId")) ? WelcomeActivity.merchantId : intent.getStringExtra("merchantId");
        merchantUserId = TextUtils.isEmpty(intent.getStringExtra("merchantUserId")) ? WelcomeActivity.merchantUserId : intent.getStringExtra("merchantUserId");
        cardNumberEdit = findViewById(R.id.ppplugin_add_cardnum_input);
        cardNameEdit = findViewById(R.id.ppplugin_addcard_savedname_edit);
        clearView = findViewById(R.id.ppplugin_input_card_clear_img);
        nextButton = findViewById(R.id.ppplugin_add_cardnum_btn_next);
        // The name field is prefilled from the verified real name, and the user can still edit it.
        if (AppUtil.isRealNameVerified() && !TextUtils.isEmpty(com.chinaums.pppay.model.UserBasicInfo.REALNAME)) {
            cardNameEdit.setText(com.chinaums.pppay.model.UserBasicInfo.REALNAME);
        }
        cardNumberEdit.addTextChangedListener(new CardInfoWatcher(this));
        cardNameEdit.addTextChangedListener(new CardNumberWatcher(this));
        clearView.setVisibility(View.GONE);
        clearView.setOnClickListener(v -> cardNumberEdit.setText(""));
        nextButton.setOnClickListener(v -> onNext());
        nextButton.setClickable(false);
        nextButton.setBackgroundColor(getResources().getColor(R.color.bg_gray_dfd9d9));
        // A stored card number is prefilled only when complete. A masked number containing "*"
        // would fail the digit check in onNext.
        if ("bindFirstCard".equals(pageFrom) && BasicActivity.bindCard != null && !TextUtils.isEmpty(BasicActivity.bindCard.cardNum)
                && !BasicActivity.bindCard.cardNum.contains("*")) {
            cardNumberEdit.setText(BasicActivity.bindCard.cardNum);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Another page can close this one by delivering a new intent with isFinishCurPage set to
        // true.
        if (intent.getBooleanExtra("isFinishCurPage", false)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation only when the flow came from WelcomeActivity or is the first
        // card bind. Otherwise it leaves at once.
        if (WelcomeActivity.class.getSimpleName().equals(pageFrom) || "bindFirstCard".equals(pageFrom)) {
            AppUtil.showChoiceDialog(this, getString(R.string.ppplugin_if_giveup_bindcard), getString(R.string.cancel),
                    getString(R.string.confirm), getResources().getColor(R.color.color_blue_light_3295E8),
                    getResources().getColor(R.color.bg_red), 16f, new AddCardDismissCallback(this), new AddCardCancelCallback(this));
        } else {
            super.onBackPressed();
        }
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    private String cardNumber() {
        // Spaces are stripped before checking, so "6222 0000 1111 2222" becomes the 16 digits
        // "6222000011112222".
        return cardNumberEdit.getText().toString().replace(" ", "").trim();
    }

    private void onNext() {
        String cardNo = cardNumber();
        // The number needs at least 12 characters, all digits. "12345" or "6222a000111122" is
        // refused with a message and no request is sent.
        if (cardNo.length() < 12 || !cardNo.matches("\\d+")) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_add_card_input_wrong_prompt));
            return;
        }
        if (TextUtils.isEmpty(cardNameEdit.getText().toString().trim())) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_request_cardname_empty_hint));
            return;
        }
        // The card held in BasicActivity.bindCard skips verification. Its bank code, type and
        // expiry are reused, and CVN2 is passed as empty.
        if (BasicActivity.needBindCard && BasicActivity.bindCard != null && cardNo.equals(BasicActivity.bindCard.cardNum)) {
            cardName = cardNameEdit.getText().toString().trim();
            requestBindCardConfig(cardNo, BasicActivity.bindCard.bankCode, BasicActivity.bindCard.cardType,
                    BasicActivity.bindCard.expDate, "");
            return;
        }
        VerifyCardAddAction.Request request = new VerifyCardAddAction.Request();
        request.cardNo = cardNo;
        request.userName = cardNameEdit.getText().toString().trim();
        request.mobile = mobile;
        // VerifyCardCallback receives the stripped number, so later steps see it without spaces.
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.NORMAL, VerifyCardAddAction.Response.class,
                new VerifyCardCallback(this, cardNo));
    }

    /**
     * The card was accepted: InputCardInfoActivity asks for the factors the flags in {@code factors}
     * (key_certNo, key_cvn2, ...) require.
     */
    void startBindCard(Bundle factors, String canVerifyFlag, String cardNumber, String cardType, String bankName,
            String bankCode, String tips) {
        Intent intent = new Intent(this, InputCardInfoActivity.class);
        // The factor flags go in as top-level extras beside the card details.
        intent.putExtras(factors);
        intent.putExtra("canVerifyFlag", canVerifyFlag);
        intent.putExtra("cardNum", cardNumber);
        intent.putExtra("cardType", cardType);
        intent.putExtra("bankName", bankName);
        intent.putExtra("bankCode", bankCode);
        intent.putExtra("tips", tips);
        intent.putExtra("cardName", cardName);
        // Uses this page's statusCode, while startBindCardWithFactors uses the status passed to
        // it.
        putFlowExtras(intent, statusCode);
        startActivity(intent);
    }

    /** Asks the server which factors a card already known by its details needs. */
    void requestBindCardConfig(String cardNumber, String bankCode, String cardType, String expireDate, String cvn2) {
        DynamicBindCardConfigAction.Request request = new DynamicBindCardConfigAction.Request();
        request.cardNo = cardNumber;
        request.bankCode = bankCode;
        // Expiry and CVN2 are not part of the request; they are handed to the callback instead.
        request.cardType = cardType;
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.NORMAL, DynamicBindCardConfigAction.Response.class,
                new DynamicBindCardCallback(this, cardNumber, cardNameEdit.getText().toString().trim(), expireDate, cvn2,
                        mobile, statusCode));
    }

    /** As startBindCard, for a card whose expiry, CVN2 and phone are already known. */
    void startBindCardWithFactors(Bundle factors, String cardNumber, String name, String expireDate, String cvn2,
            String phone, String status) {
        Intent intent = new Intent(this, InputCardInfoActivity.class);
        intent.putExtras(factors);
        intent.putExtra("cardNum", cardNumber);
        intent.putExtra("cardName", name);
        intent.putExtra("cardExpire", expireDate);
        intent.putExtra("cardCvn2", cvn2);
        intent.putExtra("cardPhone", phone);
        putFlowExtras(intent, status);
        startActivity(intent);
    }

    /**
     * Puts the flow origin, status, mobile and merchant ids on each InputCardInfoActivity intent,
     * so the next page continues the same flow.
     */
    private void putFlowExtras(Intent intent, String status) {
        intent.putExtra("pageFrom", pageFrom);
        intent.putExtra("statusCode", status);
        intent.putExtra("mobile", mobile);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("merchantUserId", merchantUserId);
    }
}
