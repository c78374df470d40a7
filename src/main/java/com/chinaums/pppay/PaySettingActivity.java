/*
 * Shows the pay settings: a password-free limit plus entries for changing or resetting the pay
 * password. The limit shown on entry is the shared BasicActivity.passLessAmt. A server request is
 * then sent, with PaySettingThresholdCallback handling its reply. After a new limit is picked in
 * ActivitySelectMicroFreeAmount, it is saved to the shared value and local storage, and then
 * shown.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.net.action.GetUserFreePasswordThreshold;
import com.chinaums.pppay.store.LocalStore;
import com.chinaums.pppay.util.AppUtil;

/**
 * Pay settings: the password-free limit, changing the pay password and resetting a forgotten one.
 */
public class PaySettingActivity extends BasicActivity {

    /**
     * Request code for the amount picker; onActivityResult ignores any other code.
     */
    static final int REQUEST_AMOUNT = 40;

    /** The password-free limit per payment in fen ("10000" is 100 yuan). */
    String passwordLessAmt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_setting);
        initTitle(R.string.ppplugin_paysetting_title);
        // Starts from the shared cached value, so the screen shows something before the server
        // replies.
        passwordLessAmt = BasicActivity.passLessAmt;
        findViewById(R.id.layout_micro_freepwd_set).setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivitySelectMicroFreeAmount.class);
            intent.putExtra("passwordLessAmt", passwordLessAmt);
            startActivityForResult(intent, REQUEST_AMOUNT);
        });
        findViewById(R.id.layout_item_modifypwd_layout).setOnClickListener(v ->
                startActivity(new Intent(this, ModifyPayPwdActivity.class)));
        findViewById(R.id.layout_item_forgetpwd_layout).setOnClickListener(v -> {
            Intent intent = new Intent(this, SetPasswordActivity.class);
            // The same SetPasswordActivity is opened in reset mode through the "forgetPwd" entry
            // type.
            intent.putExtra("entryType", "forgetPwd");
            startActivity(intent);
        });
        showPasswordLessAmt(passwordLessAmt);
        NetManager.sendRequest(this, new GetUserFreePasswordThreshold.Request(), NetManager.TIMEOUT.NORMAL,
                GetUserFreePasswordThreshold.Response.class, new PaySettingThresholdCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data updates the limit; a cancelled pick leaves everything
        // unchanged.
        if (requestCode == REQUEST_AMOUNT && resultCode == RESULT_OK && data != null) {
            passwordLessAmt = data.getStringExtra("passwordLessAmt");
            // The shared static and local storage are both updated, so later screens and later
            // launches see the new limit.
            BasicActivity.passLessAmt = passwordLessAmt;
            LocalStore.savePassLessAmt(this, passwordLessAmt);
            showPasswordLessAmt(passwordLessAmt);
        }
    }

    void showPasswordLessAmt(String amount) {
        TextView view = findViewById(R.id.tv_free_amount);
        // A blank amount clears the label; otherwise the text is AppUtil.formatAmount(amount, 1)
        // followed by the suffix string.
        view.setText(AppUtil.isBlank(amount) ? "" : AppUtil.formatAmount(amount, 1) + getString(R.string.ppplugin_microfreepwd_use_prompt_right));
    }
}
