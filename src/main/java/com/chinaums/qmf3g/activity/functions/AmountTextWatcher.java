/*
 * Normalizes the invoice amount field of ActivityRepayWaring as the user types. beforeTextChanged
 * records the old length, onTextChanged stores the new text and turns editing on only for an edit
 * that changes the length, and afterTextChanged then rewrites the text: leading zeros go, a
 * leading dot is dropped and decimals are cut to two. If the value exceeds the activity's
 * maxAmount, the character before the cursor is deleted instead of writing anything back. Because
 * setText and delete run while editing is still true, the nested watcher calls they trigger turn
 * editing off and skip afterTextChanged.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the amount field valid: no redundant leading zeros, at most two decimals
 * and no value above the activity's maximum amount.
 */
class AmountTextWatcher implements TextWatcher {
    final ActivityRepayWaring activity;
    private int beforeLength;
    int textLength;
    /**
     * Guard between onTextChanged and afterTextChanged; afterTextChanged only acts while it is
     * true and clears it on each path it takes, including the catch.
     */
    private boolean editing;
    /**
     * Working copy of the new text, set by onTextChanged, then rewritten by afterTextChanged and
     * written back to the field.
     */
    private String text;

    AmountTextWatcher(ActivityRepayWaring activity) {
        this.activity = activity;
        this.editing = false;
        this.text = new String();
    }

    private int getCursorPosition(EditText editText) {
        return editText.getSelectionStart();
    }

    private void deleteLastChar(EditText editText) {
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            // Removes the single character just before the selection start; an empty field is left
            // alone.
            editText.getText().delete(this.getCursorPosition(editText) - 1, this.getCursorPosition(editText));
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            if (this.editing) {
                // Kept so the cursor can later be shifted by however much normalization changed
                // the length.
                int oldLength = this.text.length();
                int cursor = this.activity.invoiceAmountEdit.getSelectionEnd();
                if (this.text.contains(".")) {
                    int dotIndex = this.text.indexOf(".");
                    String decimalPart;
                    String integerPart;
                    // A leading dot is dropped, so ".5" becomes "5"; a lone "." is left unchanged.
                    if (dotIndex == 0 && this.text.length() > 1) {
                        this.text = this.text.substring(1);
                    } else if (dotIndex > 0) {
                        integerPart = this.text.substring(0, dotIndex);
                        if (TextUtils.isEmpty(integerPart)) {
                            integerPart = "0";
                        } else if (integerPart.length() > 1 && integerPart.startsWith("0")) {
                            // strip leading zeros, keeping at least one digit
                            StringBuffer buffer;
                            // The for-update copies the buffer back after each deletion and the
                            // loop keeps at least one digit, so "007" becomes "7" and "00" becomes
                            // "0".
                            for(buffer = new StringBuffer(integerPart); buffer.length() > 0 && buffer.length() > 1 && buffer.charAt(0) == '0'; integerPart = buffer.toString()) {
                                buffer.deleteCharAt(0);
                            }
                        }

                        // The integer part alone is checked first, so "9999.5" with a smaller
                        // maxAmount is rejected before decimals are handled; the return skips
                        // setText.
                        if (!TextUtils.isEmpty(integerPart) && Double.valueOf(integerPart) > this.activity.maxAmount) {
                            this.deleteLastChar(this.activity.invoiceAmountEdit);
                            // editing is still true while the delete fires the watcher again, so
                            // that nested call switches it off and does nothing; it is reset here
                            // in any case.
                            this.editing = false;
                            return;
                        }

                        // keep at most two decimals
                        decimalPart = this.text.substring(dotIndex + 1, this.text.length()).replace(".", "");
                        // Example: "007.123" gives integer "7" and decimals "12", so text becomes
                        // "7.12"; any extra dots in the decimal part are removed first.
                        if (decimalPart.length() > 2) {
                            decimalPart = decimalPart.substring(0, 2);
                            ++cursor;
                        }

                        this.text = "";
                        this.text = integerPart + "." + decimalPart;
                    }
                } else if (this.text.startsWith("0") && this.text.length() > 1) {
                    StringBuffer buffer;
                    for(buffer = new StringBuffer(this.text); buffer.length() > 0 && buffer.length() > 1 && buffer.charAt(0) == '0'; this.text = buffer.toString()) {
                        buffer.deleteCharAt(0);
                    }
                }

                // The whole normalized value is compared with maxAmount; an over-limit value keeps
                // the typed text minus the character before the cursor.
                if (!TextUtils.isEmpty(this.text) && Double.valueOf(this.text) > this.activity.maxAmount) {
                    this.deleteLastChar(this.activity.invoiceAmountEdit);
                    this.editing = false;
                } else {
                    // Example: "007.123" with the cursor at 7 becomes 8 after the truncation step,
                    // then 8 + (4 - 7) = 5, which the clamp limits to 4, the end of "7.12".
                    cursor += this.text.length() - oldLength;
                    if (cursor > this.text.length()) {
                        cursor = this.text.length();
                    } else if (cursor < 0) {
                        cursor = 0;
                    }

                    // setText fires this watcher again while editing is still true, so the nested
                    // onTextChanged turns editing off and the nested afterTextChanged does
                    // nothing.
                    this.activity.invoiceAmountEdit.setText(this.text);
                    Selection.setSelection(this.activity.invoiceAmountEdit.getText(), cursor);
                    this.editing = false;
                }
            }
        } catch (Exception e) {
            // A value that Double.valueOf cannot parse ends up here, and resetting editing lets
            // the next edit be processed.
            this.editing = false;
            e.printStackTrace();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        this.beforeLength = sequence.length();
        if (this.text.length() > 0) {
            this.text = "";
        }

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        this.textLength = sequence.length();
        this.text = sequence.toString();
        // only react to real user changes, not to the text set by afterTextChanged
        if (this.textLength == 0) {
            this.editing = false;
        } else if (this.textLength != this.beforeLength && !this.editing) {
            this.editing = true;
        } else {
            this.editing = false;
        }

    }
}
