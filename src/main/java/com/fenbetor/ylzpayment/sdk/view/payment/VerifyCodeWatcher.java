/*
 * Keeps the EditText's input no longer than the number of code cells and refreshes every cell
 * after each edit; only afterTextChanged does any work.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class VerifyCodeWatcher implements TextWatcher {
    final PayDialog owner;
    EditText inputView;
    TextView[] codeViews;

    public VerifyCodeWatcher(PayDialog owner, EditText editText, TextView[] codeViews) {
        this.owner = owner;
        this.codeViews = codeViews;
        this.inputView = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {

        int star = inputView.getSelectionStart();

        int end = inputView.getSelectionEnd();

        // length before any trimming below
        int length = s.length();

        // Overflow removes the character just before the cursor. With 6 cells, typing a 7th
        // character at the end leaves start and end at 7, so range 6 to 7 is deleted.
        boolean isOver = length > codeViews.length;

        if (isOver) {
            s.delete(star - 1, end);
            inputView.setTextKeepState(s);
        }


        // Visits every cell, splitting on whether the input had a character at that position.
        for (int i = 0; i < codeViews.length; i++) {

            if (i < length) {

                codeViews[i].setText("");
            } else {
                codeViews[i].setText("");
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
