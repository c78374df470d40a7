/*
 * Enables or disables the nickname save menu as the text changes. Only afterTextChanged does any
 * work; the other two callbacks are empty.
 */
package com.chinaums.qmf3g.activity.my;

import android.text.Editable;
import android.text.TextWatcher;

import com.chinaums.qmf3g.activity.functions.common.util.TextUtil;
import com.xm.xmsmk.R;

class NickNameTextWatcher implements TextWatcher {

    final ActivityModifyNickName modifyNickName;

    NickNameTextWatcher (final ActivityModifyNickName paramActivity) {
        modifyNickName = paramActivity;
    }

    @Override
    public void onTextChanged (final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void beforeTextChanged (final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // TextUtil.isEmptyOrNull decides emptiness on the full current text, so clearing the last
        // character disables the button again.
        if (TextUtil.isEmptyOrNull(s.toString())) {
            modifyNickName.saveMenuText.setEnabled(false);
            // The colour is changed together with the enabled flag, so the grey text matches the
            // disabled state and the orange text matches the enabled state.
            modifyNickName.saveMenuText.setTextColor(modifyNickName.getResources().getColor(R.color.gray_c8));
        } else {
            modifyNickName.saveMenuText.setEnabled(true);
            modifyNickName.saveMenuText.setTextColor(modifyNickName.getResources().getColor(R.color.orange));
        }
    }
}
