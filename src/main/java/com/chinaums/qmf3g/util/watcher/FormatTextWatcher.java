/*
 * Reformats in afterTextChanged: strips every space, regroups the remaining characters and writes
 * them back over the whole text. The cursor is restored by counting the non-space characters
 * before it, so it stays after the same character when spaces move. The formatting flag stops the
 * nested afterTextChanged call that the write-back triggers.
 */
package com.chinaums.qmf3g.util.watcher;

import android.text.Editable;
import android.widget.EditText;

/**
 * With insertSpace set, keeps the field in groups of groupSize separated by single spaces
 * ("12345678" becomes "1234 5678"), the cursor staying after the same character.
 */
public class FormatTextWatcher extends InputTextWatcher {

    private final boolean insertSpace;
    private final int groupSize;
    private boolean formatting;

    public FormatTextWatcher(EditText editText, boolean insertSpace, int groupSize) {
        super(editText);
        this.insertSpace = insertSpace;
        this.groupSize = groupSize;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!insertSpace || formatting || groupSize <= 0) {
            return;
        }
        String text = s.toString();
        int cursor = editText.getSelectionEnd();
        int charsBeforeCursor = 0;
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                plain.append(text.charAt(i));
                // Only non-space characters left of the cursor are counted, which makes the count
                // independent of where spaces sat.
                if (i < cursor) {
                    charsBeforeCursor++;
                }
            }
        }
        StringBuilder formatted = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % groupSize == 0) {
                formatted.append(' ');
            }
            formatted.append(plain.charAt(i));
            // Text "12345" with the cursor at 5 and groupSize 4 gives "1234 5"; i=4 is still
            // before the cursor, so newCursor becomes 6, after the "5".
            if (i < charsBeforeCursor) {
                newCursor = formatted.length();
            }
        }
        // Already grouped text is left alone, so no edit and no cursor move happen.
        if (formatted.toString().equals(text)) {
            return;
        }
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        // Clamped to the new text length so setSelection gets an index inside the text.
        editText.setSelection(Math.min(newCursor, editText.getText().length()));
    }
}
