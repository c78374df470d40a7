/*
 * Keeps the card number field formatted and enables the confirm button only while both the number
 * field and the input field hold non-blank text. beforeTextChanged records the cursor position and
 * onTextChanged records where the edit began and how many characters it inserted. afterTextChanged
 * then reformats the text with CardNumberFormatUtil.format and uses those saved values to place
 * the cursor.
 */
package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.chinaums.pppay.util.CardNumberFormatUtil;

final class CardNumberFormatWatcher implements TextWatcher {
    /**
     * Holds the last output of the formatter. When setText below re-enters this watcher with that
     * same text, the comparison skips a second round of formatting.
     */
    String formattedText;
    int changeStart;
    int selectionStart;
    int changeCount;
    final IdentityVerifyActivity activity;

    CardNumberFormatWatcher(IdentityVerifyActivity identityVerifyActivity) {
        this.activity = identityVerifyActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The text is trimmed before the check, so a field holding only spaces counts as empty and
        // keeps the button disabled.
        if (TextUtils.isEmpty(this.activity.numberEdit.getText().toString().trim()) || TextUtils.isEmpty(this.activity.inputEdit.getText().toString().trim())) {
            this.activity.confirmButton.setClickable(false);
            this.activity.confirmButton.setBackgroundResource(R.drawable.button_initail);
        } else {
            this.activity.confirmButton.setClickable(true);
            this.activity.confirmButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
        }
        String text = editable.toString();
        if (this.formattedText == null || !this.formattedText.equals(text)) {
            this.formattedText = CardNumberFormatUtil.format(text, 3, 3);
            if (!this.formattedText.equals(text)) {
                this.activity.numberEdit.setText(this.formattedText);
                // The cursor is moved only when the edit began at offset 0. For any other edit it
                // is left as it is.
                if (this.changeStart != 0) {
                    return;
                }
                // If the text is one shorter than the inserted count, the cursor goes to the end
                // of the formatted text. If the lengths are equal, it goes back to where it was
                // before the edit. Any other length leaves the cursor alone.
                if (editable.length() == this.changeCount - 1) {
                    this.activity.numberEdit.setSelection(this.formattedText.length());
                } else if (editable.length() == this.changeCount) {
                    this.activity.numberEdit.setSelection(this.selectionStart);
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.selectionStart = this.activity.numberEdit.getSelectionStart();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.changeStart = i;
        this.changeCount = i3;
    }
}
