/*
 * Called with a code found by the SMS reader. It writes the code into the code field and, when a
 * submit button was supplied, clicks that button programmatically so the next step runs without a
 * tap; a null button only fills the field.
 */
package com.chinaums.qmf3g.activity.functions.common.ui;

import android.widget.Button;
import android.widget.EditText;

import com.chinaums.qmf3g.activity.functions.common.util.SmsCodeCallback;

class SmsFillCallback implements SmsCodeCallback {

    final TimerButton timerButton;

    final EditText codeField;

    final Button submitButton;

    SmsFillCallback(TimerButton tButton, EditText smsCodeField, Button button) {
        timerButton = tButton;
        codeField = smsCodeField;
        submitButton = button;
    }

    @Override
    public void onCodeReceived(String smsCode) {
        codeField.setText(smsCode);
        if (null != submitButton) {
            submitButton.performClick();
        }
    }

}
