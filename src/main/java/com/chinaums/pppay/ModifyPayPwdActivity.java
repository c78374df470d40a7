/*
 * Lets the user change the pay password. The user enters the old password and the new one twice,
 * and all three are first checked locally. A random key is requested only after these checks pass.
 * modifyPassword then sends the three encrypted values with the key id and passes the reply to
 * ModifyPwdResultCallback.
 */
package com.chinaums.pppay;

import android.os.Bundle;
import android.widget.Button;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.action.ModifyPayPwdAction;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.securitykeypad.SecurityEditText;

/**
 * Changes the pay password: the old one and the new one twice, all encrypted with one random key.
 */
public class ModifyPayPwdActivity extends BasicActivity {

    SecurityEditText oldPwdEdit;

    SecurityEditText newPwdEdit;

    SecurityEditText confirmPwdEdit;

    Button submitButton;

    /**
     * These hold the encrypted forms that modifyPassword sends; nothing in this class assigns
     * them.
     */
    String encryptedOldPwd;

    String encryptedNewPwd;

    String encryptedConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_paypwd);
        initTitle(R.string.ppplugin_modifypwd_prompt);
        oldPwdEdit = findViewById(R.id.ppplugin_modifypwd_old_edit);
        newPwdEdit = findViewById(R.id.ppplugin_modifypwd_new_edit);
        confirmPwdEdit = findViewById(R.id.ppplugin_modifypwd_confirm_edit);
        submitButton = findViewById(R.id.ppplugin_modifypwd_btn_confirm);
        ModifyPwdTextWatcher watcher = new ModifyPwdTextWatcher(this);
        ModifyPwdKeypadListener keypadListener = new ModifyPwdKeypadListener(this);
        // One watcher and one keypad listener are shared by all three fields, so each edit
        // rechecks the whole form.
        for (SecurityEditText edit : new SecurityEditText[] {oldPwdEdit, newPwdEdit, confirmPwdEdit}) {
            edit.addTextChangedListener(watcher);
            edit.setKeypadListener(keypadListener);
        }
        submitButton.setOnClickListener(v -> onSubmit());
        submitButton.setClickable(false);
        // The submit button starts disabled until the shared watcher enables it.
        submitButton.setBackgroundResource(R.drawable.button_initail);
    }

    private void onSubmit() {
        // Both passwords must be exactly 6 characters: a length of 5 or 7 shows the matching
        // error.
        if (oldPwdEdit.getText().length() != 6) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_modifypwd_old_inputwrong));
            return;
        }
        if (newPwdEdit.getText().length() != 6) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_modifypwd_new_inputwrong));
            return;
        }
        // The new and confirm fields must match exactly before any network call is made.
        if (!newPwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())) {
            DialogUtil.showMessage(this, getString(R.string.ppplugin_modifypwd_confirm_inputwrong));
            return;
        }
        // The key reply goes to ModifyPwdRandomKeyCallback; modifyPassword takes the key id as a
        // parameter.
        NetManager.sendRequest(this, new GetRandomKeyAction.Request(), NetManager.TIMEOUT.NORMAL,
                GetRandomKeyAction.Response.class, new ModifyPwdRandomKeyCallback(this));
    }

    /**
     * Sends the encrypted fields as they currently stand, with the given key id.
     */
    static void modifyPassword(ModifyPayPwdActivity activity, String keyId) {
        ModifyPayPwdAction.Request request = new ModifyPayPwdAction.Request();
        request.oldPassword = activity.encryptedOldPwd;
        request.newPassword = activity.encryptedNewPwd;
        request.confirmPassword = activity.encryptedConfirmPwd;
        request.keyId = keyId;
        NetManager.sendRequest(activity, request, NetManager.TIMEOUT.NORMAL, ModifyPayPwdAction.Response.class,
                new ModifyPwdResultCallback(activity));
    }
}
