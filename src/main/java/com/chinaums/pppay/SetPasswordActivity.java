/*
 * Collects a new six-digit pay password twice through security keypad fields, or resets a
 * forgotten one. A shared watcher and keypad listener follow both fields, touch listeners follow
 * each field, and the confirm button starts unclickable. onConfirm checks the plain input, then
 * asks the server for a random key; SetPasswordKeyCallback takes that reply. resetPassword and
 * savePassword send the encrypted values with the key id. On success savePassword hands
 * encryptedPassword and keyId back as the activity result.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.action.ResetPayPasswordAction;
import com.chinaums.pppay.net.action.SetPayPasswordAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.securitykeypad.SecurityEditText;

/**
 * Sets the six-digit pay password, or with entryType "forgetPwd" resets a forgotten one. Both
 * fields are encrypted with one random key before they are sent.
 */
public class SetPasswordActivity extends BasicActivity {

    SecurityEditText newPasswordInput;

    SecurityEditText confirmPasswordInput;

    Button confirmButton;

    /**
     * Starts as "" and is set from the extra in onCreate, so string comparisons on it never meet
     * null.
     */
    String entryType = "";

    /**
     * Key id from the random-key step; savePassword sends it and also returns it to the caller.
     */
    String keyId;

    String encryptedNewPassword;

    String encryptedConfirmPassword;

    /**
     * Returned to the caller as "payPassword" after a successful set; this field is separate from
     * the two values sent in the request.
     */
    String encryptedPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        initTitle(R.string.ppplugin_set_password_title);
        // A missing "entryType" extra becomes "".
        entryType = getIntent().getStringExtra("entryType") == null ? "" : getIntent().getStringExtra("entryType");
        newPasswordInput = findViewById(R.id.ppplugin_setpwd_edit);
        confirmPasswordInput = findViewById(R.id.ppplugin_confirmpwd_edit);
        confirmButton = findViewById(R.id.ppplugin_setpwd_btn_next);
        // One watcher instance serves both fields, so it can see edits to either of them.
        PasswordMatchWatcher watcher = new PasswordMatchWatcher(this);
        newPasswordInput.addTextChangedListener(watcher);
        confirmPasswordInput.addTextChangedListener(watcher);
        KeypadEmptyListener keypadListener = new KeypadEmptyListener(this);
        newPasswordInput.setKeypadListener(keypadListener);
        confirmPasswordInput.setKeypadListener(keypadListener);
        newPasswordInput.setOnTouchListener(new NewPasswordTouchListener(this));
        confirmPasswordInput.setOnTouchListener(new ConfirmPasswordTouchListener(this));
        confirmButton.setOnClickListener(v -> onConfirm());
        // The button starts unclickable with its initial background, so onConfirm runs only after
        // something makes it clickable again.
        confirmButton.setClickable(false);
        confirmButton.setBackgroundResource(R.drawable.button_initail);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen at once: it asks whether to give up, and
        // SetPasswordCloseCallback acts on the choice.
        AppUtil.showChoiceDialog(this, getString(R.string.ppplugin_if_giveup_app_or_bindcard_prompt), getString(R.string.cancel),
                getString(R.string.confirm), getResources().getColor(R.color.color_blue_light_3295E8),
                getResources().getColor(R.color.bg_red), 16f, null, new SetPasswordCloseCallback(this));
    }

    /**
     * Checks run in this order: empty, length, then match. The first failure shows its message and
     * stops, so no key is requested.
     */
    private void onConfirm() {
        String password = newPasswordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_pwd_empty_prompt));
            return;
        }
        // Exactly six characters are needed; for example "12345" or "1234567" stops here.
        if (password.length() != 6) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_pwd_length_error_prompt));
            return;
        }
        // Both fields are compared in plain text, before any encryption takes place.
        if (!password.equals(confirmPasswordInput.getText().toString())) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_confirm_pwd_prompt));
            return;
        }
        // Only the key is requested here; the password is not sent in this request.
        NetManager.sendRequest(this, new GetRandomKeyAction.Request(), NetManager.TIMEOUT.NORMAL,
                GetRandomKeyAction.Response.class, new SetPasswordKeyCallback(this));
    }

    /**
     * Takes the encrypted values and key as arguments instead of reading the fields, and sends
     * them to the reset action. ResetPasswordSuccessCallback handles the reply.
     */
    void resetPassword(String encryptedNew, String encryptedConfirm, String key) {
        ResetPayPasswordAction.Request request = new ResetPayPasswordAction.Request();
        request.newPassword = encryptedNew;
        request.confirmPassword = encryptedConfirm;
        request.keyId = key;
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.NORMAL, ResetPayPasswordAction.Response.class,
                new ResetPasswordSuccessCallback(this));
    }

    /**
     * Reads encryptedNewPassword, encryptedConfirmPassword, keyId and encryptedPassword, so all of
     * them must be filled in before this call.
     */
    void savePassword() {
        SetPayPasswordAction.Request request = new SetPayPasswordAction.Request();
        request.newPassword = encryptedNewPassword;
        request.confirmPassword = encryptedConfirmPassword;
        request.keyId = keyId;
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.NORMAL, SetPayPasswordAction.Response.class,
                new BaseActionCallback() {
                    @Override
                    public void onSuccess(android.content.Context context, BaseResponse response) {
                        Intent data = new Intent();
                        data.putExtra("payPassword", encryptedPassword);
                        data.putExtra("keyId", keyId);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
    }

    /** Leaves without a password set. */
    void cancelSetPassword() {
        // No data intent is attached, so the caller gets only RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }
}
