/*
 * Keeps a card-number field in blocks of four characters separated by single spaces. It rewrites
 * the field and places the caret whenever an edit breaks that layout, and re-evaluates the
 * activity's next button after every change.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberSpacingWatcher implements TextWatcher {
    private EditText editText;
    final ActivityInputCardInfo activity;

    public CardNumberSpacingWatcher(ActivityInputCardInfo paramActivityInputCardInfo, EditText paramEditText) {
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

        // A space is kept only at an input index whose next index divides by 5 (4, 9, 14…), and
        // other spaces are dropped. When the builder reaches a multiple of 5 ending in a
        // non-space, a space goes in before that character: "12345" becomes "1234 5".
        StringBuilder sb = new StringBuilder();
        for (int pos = 0; pos < paramCharSequence.length(); pos++) {
            if (((pos + 1) % 5 == 0) || (paramCharSequence.charAt(pos) != ' ')) {
                sb.append(paramCharSequence.charAt(pos));
                if ((sb.length() % 5 == 0) && (sb.charAt(sb.length() - 1) != ' '))
                    sb.insert(sb.length() - 1, ' ');
            }
        }
        if (!sb.toString().equals(paramCharSequence.toString())) {
            // The caret starts one past start. If the rebuilt text has a space at start, the caret
            // skips it on insertion (before is 0) or steps back otherwise. Without a space there,
            // a one-character deletion steps it back one.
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
