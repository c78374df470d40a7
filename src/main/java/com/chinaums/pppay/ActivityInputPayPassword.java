/*
 * Collects the pay password through a secure keypad and six dot views, then fetches a random key
 * from the server to encrypt it before returning. Digit counts arrive through a broadcast receiver
 * that lives as long as the activity. When the count reaches six, onPasswordComplete sends a
 * single GetRandomKeyAction request, guarded by the submitting flag. On success it sets the result
 * and finishes.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.securitykeypad.SecurityEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the six-digit pay password: one dot per digit typed; once six are in, the password is
 * encrypted with a random key and returned to the caller (extras payPassword, keyId).
 */
public class ActivityInputPayPassword extends BasicActivity {

    /**
     * The action the length receiver is registered for in onCreate. Senders must use this same
     * string for onPasswordLengthChanged to be reached.
     */
    static final String PASSWORD_LENGTH_ACTION = "com.paic.zhifu.wallet.broadcast.PASSWORD_LENGTH_CHANGE";

    /** Shows (what 1) or hides (what 2) the dot view in obj. */
    static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any what other than 1 hides the view, and a message whose obj is not a View is
            // ignored. The handler is bound to the main looper, so visibility changes run on the
            // UI thread whoever sends them.
            if (msg.obj instanceof View) {
                ((View) msg.obj).setVisibility(msg.what == 1 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    /**
     * Dot views in on-screen order. Index i is shown when at least i + 1 digits are in.
     */
    final List<TextView> passwordViews = new ArrayList<>();

    SecurityEditText passwordInput;

    private ActivityInputPayPasswordLengthReceiver lengthReceiver;

    /**
     * True while a key request is outstanding, so a repeated six-digit report cannot send a second
     * request.
     */
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pay_password);
        initTitle(R.string.ppplugin_inputpwddialog_title_pwd);
        int[] ids = {R.id.input_pwd1, R.id.input_pwd2, R.id.input_pwd3, R.id.input_pwd4, R.id.input_pwd5, R.id.input_pwd6};
        for (int id : ids) {
            TextView view = findViewById(id);
            view.setVisibility(View.INVISIBLE);
            passwordViews.add(view);
        }
        passwordInput = findViewById(R.id.ppplugin_dialog_input_password);
        passwordInput.addTextChangedListener(new PayPasswordWatcher(this));
        passwordInput.setKeypadListener(new PasswordKeypadListener(this));
        findViewById(R.id.tv_paswd_forget).setOnClickListener(v -> {
            Intent intent = new Intent(this, SetPasswordActivity.class);
            intent.putExtra("entryType", "forgetPwd");
            startActivity(intent);
        });
        lengthReceiver = new ActivityInputPayPasswordLengthReceiver(this);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or
        // unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(lengthReceiver, new IntentFilter(PASSWORD_LENGTH_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(lengthReceiver);
        super.onDestroy();
    }

    /** Six digits are in: encrypt and hand back. */
    void onPasswordComplete() {
        if (submitting) {
            return;
        }
        submitting = true;
        NetManager.sendRequest(this, new GetRandomKeyAction.Request(), NetManager.TIMEOUT.NORMAL,
                GetRandomKeyAction.Response.class, new BaseActionCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        GetRandomKeyAction.Response key = (GetRandomKeyAction.Response) response;
                        Intent data = new Intent();
                        // The keypad encrypts its own text with the server's key data and id. The
                        // id is returned as well, so the caller knows which key was used.
                        data.putExtra("payPassword", passwordInput.getEncryptedText(key.keyData, key.keyId));
                        data.putExtra("keyId", key.keyId);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onTimeout(Context context) {
                        // Timeout and error clear the flag so a fresh six digits can try again.
                        // Success leaves it set because the activity finishes.
                        submitting = false;
                        super.onTimeout(context);
                    }

                    @Override
                    public void onError(Context context, String errCode, String errInfo, BaseResponse response) {
                        submitting = false;
                        // Clearing the input drops the typed digits so the user enters them again.
                        passwordInput.setText("");
                        super.onError(context, errCode, errInfo, response);
                    }
                });
    }

    /** Another password pad reports how many digits it holds: show as many dots. */
    void onPasswordLengthChanged(int length) {
        for (int i = 0; i < passwordViews.size(); i++) {
            // For example, a length of 4 shows the first four dots and hides the last two, and 0
            // hides them all.
            passwordViews.get(i).setVisibility(i < length ? View.VISIBLE : View.INVISIBLE);
        }
        // Only a length of exactly six submits, and the submitting flag stops repeats while a
        // request is pending.
        if (length == 6) {
            onPasswordComplete();
        }
    }
}
