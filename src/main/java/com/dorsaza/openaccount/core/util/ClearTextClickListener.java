/*
 * Click listener that sets the EditText given at construction to empty text whenever the view it
 * is attached to is clicked.
 */
package com.dorsaza.openaccount.core.util;

import android.view.View;
import android.widget.EditText;

/**
 * 清除文本按钮点击监听类
 */
final class ClearTextClickListener implements View.OnClickListener {
    final EditText editText;

    ClearTextClickListener(EditText et) {
        this.editText=et;

    }

    @Override
    public void onClick(View v) {
        editText.setText("");

    }

}
