/*
 * Once registered as a TextWatcher on the field, regroups its digits into blocks of four separated
 * by spaces. beforeTextChanged records the old length and space count, onTextChanged captures the
 * new text and decides whether to format, and afterTextChanged strips the spaces, rebuilds the
 * grouped text, writes it back and moves the cursor. The constructor limits key input to digits.
 */
package com.chinaums.qmf3g.activity.functions.common.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/** 输入框卡号空格分割处理类 */
public class CardNumberFormatter implements TextWatcher {

    private EditText editText = null;

    private int previousLength;

    int currentLength;

    private boolean formatPending = false;

    private StringBuffer digitsBuffer = new StringBuffer();

    String formattedText = "";

    int cursorPos;

    int spaceCount = 0;

    public CardNumberFormatter(EditText text) {
        editText = text;
        editText.setKeyListener(new DigitsKeyListener());
    }

    /**
     * Builds the grouped text into formattedText and returns the number of spaces inserted.
     * Example: "123456789" gives "1234 5678 9" and 2, "12345678" gives "1234 5678" and 1, and
     * empty text leaves formattedText empty and returns 0.
     */
    public int formatWithSpaces(String text, EditText editText) {
        formattedText = "";
        int spaceCount = 0;
        for (int i = 0; i < text.length(); i++) {
            // 每4个数字加一个空格
            if (i % 4 == 0 && i != 0) {
                String tmpStr = text.substring(i - 4, i);
                formattedText = formattedText + tmpStr + " ";
                spaceCount++;
            }

            // 到最后一个数字时，追加剩余的一组数字
            if (i == text.length() - 1) {
                formattedText = formattedText + text.substring(i - i % 4);
            }
        }
        return spaceCount;

    }

    /**
     * 在每4个数字间增加一个空格的逻辑实现
     */
    @Override
    public void afterTextChanged(Editable source) {
        if (formatPending) {
            cursorPos = editText.getSelectionEnd();

            // 去掉所有空格
            for (int i = 0; i < digitsBuffer.length();) {
                char tmp = digitsBuffer.charAt(i);
                if (tmp == ' ') {
                    digitsBuffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }
            // 格式化并返回空格的个数
            int spaceCount = formatWithSpaces(digitsBuffer.toString(), editText);

            // 调整光标位置
            if (formattedText.length() > previousLength) {
                // When the text grows and the cursor is on a multiple of 5, the cursor sits where
                // a space now goes, so it steps past it. Example: typing 5 after "1234" gives
                // "1234 5" and moves the cursor from 5 to 6.
                if (cursorPos % 5 == 0) {
                    cursorPos = cursorPos + 1;
                }
            }
            // this.spaceCount holds the number of spaces before the edit. In the example above, 1
            // > 0 and 6 >= 5, so the cursor becomes 7, and the clamp below brings it back to 6.
            if (spaceCount > this.spaceCount) {
                if (cursorPos >= formattedText.length() - 1) {
                    cursorPos = cursorPos - this.spaceCount + spaceCount;
                }
            }

            if (cursorPos > formattedText.length()) {
                cursorPos = formattedText.length();
            } else if (cursorPos < 0) {
                cursorPos = 0;
            }
            // setText re-enters this watcher while formatPending is still true, so onTextChanged
            // clears the flag and the nested afterTextChanged does nothing.
            editText.setText(formattedText);

            Selection.setSelection(editText.getText(), cursorPos);
            formatPending = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        formattedText = "";
        previousLength = s.length();
        if (digitsBuffer.length() > 0) {
            digitsBuffer.delete(0, digitsBuffer.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    /**
     * 判断是否需要执行添加空格的操作：长度大于3 且现有长度和之前长度不相等
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        digitsBuffer.append(s.toString());
        if (currentLength != previousLength && currentLength > 3 && !formatPending) {
            formatPending = true;
        } else {
            formatPending = false;
        }
    }

}
