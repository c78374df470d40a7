/*
 * Formats the repayment amount typed into ActivityCreditCardRepayments.moneyInput as a decimal
 * with at most two fraction digits and trims values above the page's maxAmount. beforeTextChanged
 * and onTextChanged record the old length and the new text, and set formatPending when the length
 * changed. afterTextChanged then rewrites the text and the cursor once. That rewrite fires the
 * same callbacks again while formatPending is still true, so the nested onTextChanged clears the
 * flag and the nested afterTextChanged does nothing, which keeps the watcher from recursing.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

class AmountTextWatcher implements TextWatcher {
    int currentLength;
    final ActivityCreditCardRepayments repaymentPage;
    private int previousLength;
    private boolean formatPending;

    /**
     * Text as of the latest onTextChanged; afterTextChanged edits this copy and writes it back to
     * the field.
     */
    private String currentText;

    AmountTextWatcher(ActivityCreditCardRepayments repaymentPage) {
        this.repaymentPage = repaymentPage;
        this.formatPending = false;
        currentText = new String();
    }

    private int selectionStartOf(final EditText editText) {
        return editText.getSelectionStart();
    }

    /**
     * Keeps the first dot and drops every later one so the text can be parsed, e.g. "1.2.3"
     * becomes "1.23"; text with no dot comes back unchanged.
     */
    private static String withoutExtraDots(String text) {
        int index = text.indexOf('.');
        if (index < 0) {
            return text;
        }
        return text.substring(0, index + 1) + text.substring(index + 1).replace(".", "");
    }

    /**
     * Deletes characters until the value is no longer above maxAmount or the field is empty. While
     * typing it removes the character before the cursor, the one just entered. On backspace it
     * removes from the end, then strips leading zeros but keeps one digit ("007" becomes "7"). In
     * both cases the cursor ends at the end of the text.
     */
    private void trimToDigits(final EditText editText, boolean isBackspace) {
        String text = currentText;
        if (!isBackspace) {
            while (!TextUtils.isEmpty(editText.getText().toString()) && Double.valueOf(text) > repaymentPage.maxAmount) {
                int start = selectionStartOf(editText);
                editText.getText().delete(start - 1, start);
                text = editText.getText().toString();
            }
        } else {
            while (!TextUtils.isEmpty(editText.getText().toString()) && Double.valueOf(text) > repaymentPage.maxAmount) {
                String tempText = editText.getText().toString();
                editText.getText().delete(tempText.length() - 1, tempText.length());
                text = editText.getText().toString();
            }
            StringBuffer sb = new StringBuffer(text);
            while (sb.length() > 0 && sb.length() > 1 && sb.charAt(0) == '0') {
                sb.deleteCharAt(0);
            }
            editText.setText(sb.toString());
        }
        Selection.setSelection(editText.getText(), editText.getText().length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (formatPending) {
                int x;
                final int n1 = currentText.length();
                x = repaymentPage.moneyInput.getSelectionEnd();
                // Text that starts with a dot skips the limit check and goes straight to the dot
                // formatting below.
                if (!TextUtils.isEmpty(currentText) && !currentText.startsWith(".") && Double.valueOf(withoutExtraDots(currentText)) > repaymentPage.maxAmount) {
                    if (previousLength > n1) { // is Backspace
                        trimToDigits(repaymentPage.moneyInput, true);
                    } else {
                        trimToDigits(repaymentPage.moneyInput, false);
                    }
                    formatPending = false;
                } else {
                    if (currentText.contains(".")) {
                        int index = currentText.indexOf(".");
                        // A leading dot gets a 0 prefix and keeps at most two fraction digits:
                        // ".5" becomes "0.5", ".123" becomes "0.12", and "." alone becomes "0.0".
                        if (index == 0) {
                            if (currentText.length() > 1) {
                                if(currentText.length()>3){
                                    currentText = "0." + currentText.substring(1,3);
                                }else{
                                    currentText = "0." + currentText.substring(1);
                                }
                            } else {
                                currentText = "0.0";
                            }
                        } else if (index > 0) {
                            String s1 = currentText.substring(0, index);
                            if (TextUtils.isEmpty(s1)) {
                                s1 = "0";
                            } else if (s1.length() > 1 && s1.startsWith("0")) {
                                StringBuffer sb = new StringBuffer(s1);
                                while (sb.length() > 0 && sb.length() > 1 && sb.charAt(0) == '0') {
                                    sb.deleteCharAt(0);
                                }
                                s1 = sb.toString();
                            }
                            String s2 = currentText.substring(index + 1, currentText.length())
                                    .replace(".", "");
                            // Extra fraction digits are cut to two, so "12.345" becomes "12.34"; x
                            // is raised by one here and lowered again by the length change below.
                            if (s2.length() > 2) {
                                s2 = s2.substring(0, 2); // 保存两位小数
                                x += 1;
                            }

                            currentText = "";
                            currentText = s1 + "." + s2;
                        }
                    } else {
                        // 处理前导0
                        if (currentText.startsWith("0") && currentText.length() > 1) {
                            StringBuffer sb = new StringBuffer(currentText);
                            while (sb.length() > 0 && sb.length() > 1 && sb.charAt(0) == '0') {
                                sb.deleteCharAt(0);
                            }
                            currentText = sb.toString();
                        }
                    }
                    // Shifts the cursor by the length change and clamps it into the text. Trace:
                    // typing 5 at the end of "12.34" gives n1=6 and x=6; truncation makes x=7,
                    // then n2=5 lowers it to 6, and the clamp sets it to 5, the end of "12.34".
                    int n2 = currentText.length();
                    if (n2 != n1)
                        x += (n2 - n1);
                    if (x > currentText.length()) {
                        x = currentText.length();
                    } else if (x < 0) {
                        x = 0;
                    }
                    // setText fires this watcher again; the nested pass finds formatPending still
                    // true and turns it off, so no second reformat runs.
                    repaymentPage.moneyInput.setText(currentText);
                    Selection.setSelection(repaymentPage.moneyInput.getText(), x);
                    formatPending = false;
                }

            }
        } catch (Exception e) {
            // Resetting the flag lets the next edit be formatted even after a failure such as
            // unparsable text in Double.valueOf.
            formatPending = false;
            e.printStackTrace();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Length before the edit; afterTextChanged compares it with the new length to tell
        // deletion from typing.
        previousLength = s.length();
        if (currentText.length() > 0) {
            currentText = "";
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        currentText = s.toString();
        // Empty text, or an edit that keeps the length (such as replacing one character), is not
        // reformatted. A length change sets the flag only when none is pending, so the nested call
        // caused by the reformat's own setText clears it instead.
        if (currentLength == 0) {
            formatPending = false;
        } else if (currentLength != previousLength && !formatPending) {
            formatPending = true;
        } else {
            formatPending = false;
        }
    }

}
