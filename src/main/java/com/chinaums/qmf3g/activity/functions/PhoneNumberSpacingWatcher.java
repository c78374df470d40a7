/*
 * Formats a phone-number field as three characters, a space, four characters, a space, then the
 * rest. It rewrites the field and places the caret when an edit breaks that layout, and
 * re-evaluates the activity's next button after every change.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumberSpacingWatcher implements TextWatcher {
    private EditText editText;
    final ActivityInputCardInfo activity;

    public PhoneNumberSpacingWatcher(ActivityInputCardInfo paramActivityInputCardInfo, EditText paramEditText) {
        this.activity = paramActivityInputCardInfo;
        this.editText = paramEditText;
    }

    public void afterTextChanged(Editable paramEditable) {
        this.activity.updateNextButton();
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        if ((paramCharSequence == null) || (paramCharSequence.length() == 0))
            return;

        StringBuilder sb = new StringBuilder();
        for (int pos = 0; pos < paramCharSequence.length(); pos++) {
            // Spaces survive only at input indexes 3 and 8. A non-space that brings the builder to
            // length 4 or 9 gets a space put in before it, so "13812345678" becomes "138 1234
            // 5678".
            if ((pos == 3) || (pos == 8) || (paramCharSequence.charAt(pos) != ' ')) {
                sb.append(paramCharSequence.charAt(pos));
                if (((sb.length() == 4) || (sb.length() == 9)) && (sb.charAt(sb.length() - 1) != ' '))
                    sb.insert(sb.length() - 1, ' ');
            }
        }
        if (!sb.toString().equals(paramCharSequence.toString())) {
            // Same caret rule as the card-number watcher: one past start, skipping a new space on
            // insertion, or stepping back on deletion.
            int curPos = paramInt1 + 1;
            if (sb.charAt(paramInt1) == ' ')
                if (paramInt2 == 0)
                    curPos++;
                else
                    curPos--;
            else if (paramInt2 == 1)
                curPos--;
            this.editText.setText(sb.toString());
            this.editText.setSelection(curPos);
        }
    }
}
