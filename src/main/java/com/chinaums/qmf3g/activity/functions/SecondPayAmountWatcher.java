/*
 * Normalizes the pay amount field of ActivitySecondPay, using the same handshake as the repay
 * watcher: an edit that changes the length turns editing on, and afterTextChanged handles it. A
 * value above the activity's singleLimit is cut down by trimAmount. Otherwise leading zeros are
 * removed, a leading dot gets a "0" in front and decimals are cut to two. The result is then
 * written back with the cursor shifted by the length change, and while editing is true the nested
 * callbacks from setText are ignored.
 */
package com.chinaums.qmf3g.activity.functions;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the pay amount valid: no redundant leading zeros, at most two decimals
 * and no value above the single payment limit.
 */
class SecondPayAmountWatcher implements TextWatcher {
    final ActivitySecondPay activity;
    int textLength;
    private int beforeLength;
    /**
     * Set by onTextChanged for a length-changing edit; afterTextChanged only acts while it is
     * true.
     */
    private boolean editing;
    private String text;

    SecondPayAmountWatcher(ActivitySecondPay activity) {
        this.activity = activity;
        this.editing = false;
        this.text = new String();
    }

    private int getCursorPosition(EditText editText) {
        return editText.getSelectionStart();
    }

    // Removes characters until the amount no longer exceeds the limit.
    private void trimAmount(EditText editText, boolean trimFromEnd) {
        String current = this.text;
        if (!trimFromEnd) {
            // The emptiness check comes first, so the loop stops on an empty field before
            // Double.valueOf would be given "".
            while(!TextUtils.isEmpty(editText.getText().toString()) && Double.valueOf(current) > this.activity.singleLimit) {
                editText.getText().delete(this.getCursorPosition(editText) - 1, this.getCursorPosition(editText));
                current = editText.getText().toString();
            }
        } else {
            while(!TextUtils.isEmpty(editText.getText().toString()) && Double.valueOf(current) > this.activity.singleLimit) {
                String content = editText.getText().toString();
                editText.getText().delete(content.length() - 1, content.length());
                current = editText.getText().toString();
            }

            // Example: with a limit of 500, "00600" trims to "0060" (60), and this strip then
            // gives "60"; a single "0" is kept.
            StringBuffer buffer = new StringBuffer(current);
            while (buffer.length() > 0 && buffer.length() > 1 && buffer.charAt(0) == '0') {
                buffer.deleteCharAt(0);
            }
            editText.setText(buffer.toString());
        }

        // In both modes the cursor ends up at the end of the field.
        Selection.setSelection(editText.getText(), editText.getText().length());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            if (this.editing) {
                int oldLength = this.text.length();
                int cursor = this.activity.payMoneyEdit.getSelectionEnd();
                // Text starting with a dot skips the limit check and goes straight to
                // normalization.
                if (!TextUtils.isEmpty(this.text) && !this.text.startsWith(".") && Double.valueOf(this.text) > this.activity.singleLimit) {
                    // A shorter text than before means the user deleted something. For example,
                    // with a limit of 500, deleting the dot from "50.01" gives "5001", which is
                    // trimmed from the end to "500"; a longer text loses characters at the cursor
                    // instead.
                    if (this.beforeLength > oldLength) {
                        this.trimAmount(this.activity.payMoneyEdit, true);
                    } else {
                        this.trimAmount(this.activity.payMoneyEdit, false);
                    }

                    this.editing = false;
                } else {
                    if (this.text.contains(".")) {
                        int dotIndex = this.text.indexOf(".");
                        // A leading dot gets a zero in front: ".5" becomes "0.5", ".567" becomes
                        // "0.56" and "." becomes "0.0".
                        if (dotIndex == 0) {
                            if (this.text.length() > 1) {
                                if (this.text.length() > 3) {
                                    this.text = "0." + this.text.substring(1, 3);
                                } else {
                                    this.text = "0." + this.text.substring(1);
                                }
                            } else {
                                this.text = "0.0";
                            }
                        } else if (dotIndex > 0) {
                            String integerPart = this.text.substring(0, dotIndex);
                            if (TextUtils.isEmpty(integerPart)) {
                                integerPart = "0";
                            } else if (integerPart.length() > 1 && integerPart.startsWith("0")) {
                                // strip leading zeros, keeping at least one digit
                                StringBuffer buffer;
                                // The for-update copies the buffer back after each deletion, so
                                // "007" becomes "7" and "00" becomes "0".
                                for(buffer = new StringBuffer(integerPart); buffer.length() > 0 && buffer.length() > 1 && buffer.charAt(0) == '0'; integerPart = buffer.toString()) {
                                    buffer.deleteCharAt(0);
                                }
                            }

                            // keep at most two decimals
                            String decimalPart = this.text.substring(dotIndex + 1, this.text.length()).replace(".", "");
                            // Example: "12.345" keeps "34" and becomes "12.34"; the cursor is
                            // moved up by one before the length adjustment below.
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

                    // Example: "0050" with the cursor at 4 becomes "50", and the cursor becomes 4
                    // + (2 - 4) = 2; results are clamped to 0 through the text length.
                    cursor += this.text.length() - oldLength;
                    if (cursor > this.text.length()) {
                        cursor = this.text.length();
                    } else if (cursor < 0) {
                        cursor = 0;
                    }

                    // setText fires this watcher again while editing is still true, so the nested
                    // call turns editing off without normalizing again.
                    this.activity.payMoneyEdit.setText(this.text);
                    Selection.setSelection(this.activity.payMoneyEdit.getText(), cursor);
                    this.editing = false;
                }
            }
        } catch (Exception e) {
            // The exception is only printed, and the field keeps what the user typed.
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
