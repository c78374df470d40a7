/*
 * Collects the cardholder and card details that binding a card needs, then hands them to
 * VerifySmsCodeActivity. onCreate reads the card and the per-factor flags from the Intent and
 * shows only the rows the flags and card type call for. It also wires the shared watcher and
 * keypad listener that enable the next button. onNext checks the fields in a fixed order. If a
 * CVN2 or PIN is required, it first asks for a random key, and the reply goes to
 * CardInfoRandomKeyCallback. Otherwise fillCardInfo runs at once.
 */
package com.chinaums.pppay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.util.CustomDatePicker;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.securitykeypad.SecurityEditText;

/**
 * Asks for the factors binding this card needs: holder, ID number, phone, and for a credit card
 * CVN2 and expiry, for a debit card its PIN. Each is required only when its flag is "1". CVN2 and
 * PIN leave the device encrypted with a random key; the SMS step follows.
 */
public class InputCardInfoActivity extends BasicActivity {

    /**
     * The card being bound, as passed in by the caller; cardType is never null, because a missing
     * extra becomes "".
     */
    String cardNum;
    String cardType = "";
    String bankName;
    String bankCode;
    String cardName;

    /** Factor flags: "1" required. The extra factor is the phone number. */
    String holderRequired;
    String certRequired;
    String extraRequired;
    String cvnRequired;
    String expiryRequired;
    String pinRequired;

    EditText holderInput;
    EditText certInput;
    EditText extraInput;
    View extraHintView;
    SecurityEditText cvnInput;
    TextView expiryInput;
    SecurityEditText pinInput;
    CheckBox agreementCheckBox;
    Button nextButton;

    String agreementUrl;
    /**
     * Stays "" until an expiry is picked; onNext treats "" as not picked.
     */
    String expiryDate = "";
    String keyId;
    /**
     * Both default to "", so when no secret is needed fillCardInfo sends empty strings for them.
     */
    String encryptedCvn = "";
    String encryptedPin = "";

    private Bundle flowExtras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_cardinfo);
        initTitle(R.string.ppplugin_input_cardinfo_title);
        Intent intent = getIntent();
        // Copies every incoming extra, so fillCardInfo can pass the whole flow on; a missing
        // Bundle becomes an empty one.
        flowExtras = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        cardNum = intent.getStringExtra("cardNum");
        // cardType is compared with equals later, so null is turned into "" here, which counts as
        // a debit card.
        cardType = intent.getStringExtra("cardType") == null ? "" : intent.getStringExtra("cardType");
        bankName = intent.getStringExtra("bankName");
        bankCode = intent.getStringExtra("bankCode");
        cardName = intent.getStringExtra("cardName");
        holderRequired = "1";
        certRequired = intent.getStringExtra("key_certNo");
        extraRequired = intent.getStringExtra("key_cardPhone");
        cvnRequired = intent.getStringExtra("key_cvn2");
        expiryRequired = intent.getStringExtra("key_cardExpire");
        pinRequired = intent.getStringExtra("key_bankCardPin");
        agreementUrl = getString(R.string.ppplugin_inputcard_service_activation_url);

        ((TextView) findViewById(R.id.ppplugin_input_cardinfo_cardname)).setText(
                (bankName == null ? "" : bankName) + " " + com.chinaums.pppay.util.CardNumberFormatUtil.format(cardNum, 4, 4));
        holderInput = findViewById(R.id.ppplugin_input_cardinfo_cardtype);
        certInput = findViewById(R.id.ppplugin_input_cardinfo_certid);
        extraInput = findViewById(R.id.ppplugin_input_cardinfo_phonenum_edit);
        extraHintView = findViewById(R.id.ppplugin_input_phone_clear_img);
        cvnInput = findViewById(R.id.ppplugin_input_cardinfo_cardcvn2_edit);
        expiryInput = findViewById(R.id.ppplugin_input_cardinfo_validatetime_text);
        pinInput = findViewById(R.id.ppplugin_input_cardinfo_cardpwd);
        agreementCheckBox = findViewById(R.id.ppplugin_input_cardinfo_agreement_checkbox);
        nextButton = findViewById(R.id.ppplugin_verify_input_info_btn_next);
        if (!TextUtils.isEmpty(cardName)) {
            holderInput.setText(cardName);
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("cardPhone"))) {
            extraInput.setText(intent.getStringExtra("cardPhone"));
        }
        // A card is treated as credit when its type is "1", "c" or "C"; anything else, including
        // "", is handled as debit.
        boolean credit = cardType.equals("1") || cardType.equalsIgnoreCase("c");
        show(R.id.ppplugin_input_cardinfo_certid_layout, "1".equals(certRequired));
        show(R.id.ppplugin_input_cardinfo_phonenum_layout, "1".equals(extraRequired));
        // CVN2 and expiry rows appear only for credit cards, and the PIN row only for debit cards,
        // each also needing its flag to be "1".
        show(R.id.ppplugin_input_cardinfo_cardcvn2_layout, credit && "1".equals(cvnRequired));
        show(R.id.ppplugin_input_cardinfo_validatetime_layout, credit && "1".equals(expiryRequired));
        show(R.id.ppplugin_input_cardinfo_cardpwd_layout, !credit && "1".equals(pinRequired));
        // The clear icon starts hidden; the watchers show it once the phone field has text, and
        // tapping it empties the field.
        extraHintView.setVisibility(View.GONE);
        extraHintView.setOnClickListener(v -> extraInput.setText(""));

        CardInfoInputWatcher watcher = new CardInfoInputWatcher(this);
        holderInput.addTextChangedListener(watcher);
        extraInput.addTextChangedListener(watcher);
        cvnInput.addTextChangedListener(watcher);
        pinInput.addTextChangedListener(watcher);
        expiryInput.addTextChangedListener(watcher);
        // The ID field gets the regrouping watcher, so its text may contain spaces that
        // fillCardInfo strips out again.
        certInput.addTextChangedListener(new InputCardNumberFormatWatcher(this, certInput));
        InputCardKeypadListener keypadListener = new InputCardKeypadListener(this);
        cvnInput.setKeypadListener(keypadListener);
        pinInput.setKeypadListener(keypadListener);
        expiryInput.setOnClickListener(v -> pickExpiry());
        // Ticking or unticking the agreement re-runs the shared watcher's check, so the button
        // state follows the tick.
        agreementCheckBox.setOnCheckedChangeListener((b, checked) -> watcher.afterTextChanged(holderInput.getText()));

        TextView agreement = findViewById(R.id.ppplugin_input_cardinfo_agreement_btn);
        SpannableString link = new SpannableString(getString(R.string.ppplugin_input_agreement_link_prompt));
        link.setSpan(new OpenUrlSpan(this), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(link);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        nextButton.setOnClickListener(v -> onNext());
        // The button starts disabled and grey; only the watchers make it clickable.
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.button_initail);
    }

    private void show(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void pickExpiry() {
        CustomDatePicker picker = new CustomDatePicker(this);
        // The positive button hands the picker to ExpiryDateClickListener, and cancel just closes
        // the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.ppplugin_input_cardinfo_validatetime_prompt)
                .setView(picker)
                .setPositiveButton(R.string.confirm, new ExpiryDateClickListener(this, picker))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private boolean isCredit() {
        return cardType.equals("1") || cardType.equalsIgnoreCase("c");
    }

    private void onNext() {
        // The checks run in order and stop at the first failure, so only one message is shown at a
        // time.
        if (!agreementCheckBox.isChecked()) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_input_agreement_check_prompt));
            return;
        }
        if (TextUtils.isEmpty(holderInput.getText().toString().trim())) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_cardname_empty_prompt));
            return;
        }
        // The ID and phone fields are checked only when their flags are "1", matching the rows
        // shown in onCreate.
        if ("1".equals(certRequired) && TextUtils.isEmpty(certInput.getText().toString().trim())) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_certno_empty_prompt));
            return;
        }
        // The phone must be 11 digits starting with 1: "10000000000" passes, while "2000000000"
        // and a 12-digit number fail.
        if ("1".equals(extraRequired) && !extraInput.getText().toString().trim().matches("1\\d{10}")) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_cardphonenum_error_prompt));
            return;
        }
        // A random key is needed only for the secret shown for this card type: the CVN2 for
        // credit, the PIN for debit.
        boolean needsKey = isCredit() ? "1".equals(cvnRequired) : "1".equals(pinRequired);
        // The raw length must be exactly 3, so 2 or 4 characters are rejected.
        if (isCredit() && "1".equals(cvnRequired) && cvnInput.getText().length() != 3) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_cvn2_length_error_prompt));
            return;
        }
        if (isCredit() && "1".equals(expiryRequired) && TextUtils.isEmpty(expiryDate)) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_validtime_empty_prompt));
            return;
        }
        if (needsKey) {
            // The key reply goes to CardInfoRandomKeyCallback; fillCardInfo is not called from
            // here on this path.
            NetManager.sendRequest(this, new GetRandomKeyAction.Request(), NetManager.TIMEOUT.NORMAL,
                    GetRandomKeyAction.Response.class, new CardInfoRandomKeyCallback(this));
        } else {
            fillCardInfo(this);
        }
    }

    /** Hands every factor to the SMS step. */
    static void fillCardInfo(InputCardInfoActivity activity) {
        Intent intent = new Intent(activity, VerifySmsCodeActivity.class);
        // The copied extras go in first, so the explicit values below replace any same-named
        // incoming keys.
        intent.putExtras(activity.flowExtras);
        intent.putExtra("cardNum", activity.cardNum);
        intent.putExtra("cardType", activity.cardType);
        intent.putExtra("bankName", activity.bankName);
        intent.putExtra("bankCode", activity.bankCode);
        intent.putExtra("userName", activity.holderInput.getText().toString().trim());
        // Removes the grouping spaces that the format watcher added to the ID number.
        intent.putExtra("certNo", activity.certInput.getText().toString().replace(" ", "").trim());
        String phone = activity.extraInput.getText().toString().trim();
        // If the phone row was hidden or left empty, the incoming "mobile" extra is sent instead.
        intent.putExtra("cardPhone", TextUtils.isEmpty(phone) ? activity.flowExtras.getString("mobile") : phone);
        intent.putExtra("cardExpire", activity.expiryDate);
        intent.putExtra("cardCvn2", activity.encryptedCvn);
        intent.putExtra("bankCardPin", activity.encryptedPin);
        // keyId is null when no random key was requested.
        intent.putExtra("keyId", activity.keyId);
        activity.startActivity(intent);
    }
}
