/*
 * Keeps the verifying screen's mobile field grouped as 3-4-4 digits and refreshes its buttons on
 * each edit. onTextChanged rebuilds the text with spaces only at indexes 3 and 8, writes it back
 * with an adjusted cursor when it differs, then calls updateButtons. afterTextChanged cancels the
 * countdown and resets the get-code button when the field becomes empty.
 */
package com.chinaums.qmf3g.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.xm.xmsmk.R;

class PhoneNumberTextWatcher implements TextWatcher {

    final ActivityMobileVerifying verifyActivity;

    PhoneNumberTextWatcher(ActivityMobileVerifying p0) {
        verifyActivity = p0;
    }

    @Override
    public void afterTextChanged(Editable p0) {
        String str = p0.toString();
        if (str.length() == 0) {
            if (verifyActivity.countdownTimer != null) {
                verifyActivity.countdownTimer.cancel();
            }
            verifyActivity.getCodeButton.setText(R.string.get_verify_code);
            verifyActivity.getCodeButton.setTextColor(verifyActivity.getResources().getColor(R.color.gray_96));
            verifyActivity.getCodeButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

    }

    @Override
    public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        if (p0 == null || p0.length() == 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        // Example: "1380" becomes "138 0", because appending the fourth kept character inserts a
        // space before it, and "13800000000" becomes "138 0000 0000".
        for (int i = 0; i < p0.length(); i++) { // 按 3-4-4 分组插入空格，下标3和8处保留空格
            if (i != 3 && i != 8 && p0.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(p0.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9)
                        && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }

        if (!sb.toString().equals(p0.toString())) {
            // p1 is where the edit started and p2 is how many characters it replaced. Typing the
            // fourth digit at p1=3 puts a space at index 3, so index goes from 4 to 5, right after
            // "138 0".
            int index = p1 + 1;
            if (sb.charAt(p1) == ' ') { // 位置在空格处 则+1或-1  
                if (p2 == 0) {
                    index++;
                } else {
                    index--;
                }
            } else { // 位置不在空格处 则+0或-1  
                if (p2 == 1) {
                    index--;
                }
            }
            // setText fires this watcher again, but the rebuilt text then already matches, so the
            // second pass skips the rewrite.
            verifyActivity.mobileInput.setText(sb.toString());
            verifyActivity.mobileInput.setSelection(index);
        }

        verifyActivity.updateButtons();
    }
}
