/*
 * Watches the SMS code input. The next button is enabled only when exactly six characters remain
 * after spaces are removed. The text is written back with separators from
 * HashUtils.insertSeparators when that changes it, and the caret is moved to the end.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.Editable;
import android.text.TextWatcher;

import com.chinaums.qmf3g.activity.functions.secondpay.util.HashUtils;

class SmsCodeWatcher implements TextWatcher {
    /**
     * Holds the last formatted text written back. The setText this watcher triggers reports that
     * same text, so it is not formatted a second time.
     */
    String lastText;
    final ActivityVerifySmsCode activity;

    SmsCodeWatcher(ActivityVerifySmsCode paramActivityVerifySmsCode) {
        this.activity = paramActivityVerifySmsCode;
    }

    public void afterTextChanged(Editable s) {
        if (s.toString().replace(" ", "").trim().length() == 6) {
            this.activity.btnNext.setEnabled(true);
        } else {
            this.activity.btnNext.setEnabled(false);
        }

        String curCode = s.toString();
        //判断是否已经添加分隔符
        if (lastText == null || !lastText.equals(curCode)) {
            lastText = HashUtils.insertSeparators(curCode, 3, 3, ' ');
            //回写带分隔符的数据
            if (!lastText.equals(curCode)) {
                this.activity.verifyCodeInput.setText(lastText);
                this.activity.verifyCodeInput.setSelection(lastText.length());
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
