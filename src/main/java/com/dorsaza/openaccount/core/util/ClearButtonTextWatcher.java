/*
 * Keeps a clear icon in step with an EditText: after each edit the icon is shown while the field
 * holds text and hidden when it is empty.
 */
package com.dorsaza.openaccount.core.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Shows the clear icon while the field holds text.
 */
final class ClearButtonTextWatcher implements TextWatcher {
    final EditText editText;
    final ImageView clearView;

    ClearButtonTextWatcher(EditText editText, ImageView clearView) {
        this.editText = editText;
        this.clearView = clearView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the icon's space, so the field's layout does not shift
        // when the icon appears.
        clearView.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
