/*
 * Text watcher for ActivitySetPassword that enables nextButton only while both password fields
 * hold non-blank text.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PasswordTextWatcher
    implements TextWatcher
{

    final ActivitySetPassword outer;

    PasswordTextWatcher(ActivitySetPassword activitysetpassword)
    {
        outer = activitysetpassword;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Both fields are read on every change, not just the edited one, so the same watcher can
        // serve either field.
        CharSequence charsequence = outer.setPwdEdit.getText();
        CharSequence charsequence1 = outer.confirmPwdEdit.getText();
        // Trimming makes whitespace count as empty: "  " together with "abc" leaves the button
        // disabled.
        if(!TextUtils.isEmpty(charsequence.toString().trim()) && !TextUtils.isEmpty(charsequence1.toString().trim()))
        {
            outer.nextButton.setEnabled(true);
            return;
        } else
        {
            outer.nextButton.setEnabled(false);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
