/*
 * Timer task that asks the input method manager to show the keyboard for the held EditText;
 * KeyboardUtils runs it after a delay.
 */
package com.chinaums.qmf3g.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * 弹出软键盘任务
 */
final class ShowKeyboardTask extends TimerTask {

    final Context cxt;
    final EditText view;


    ShowKeyboardTask(Context cxt, EditText view) {
        this.cxt = cxt;
        this.view = view;
    }

    /**
     * SHOW_FORCED keeps the keyboard open until it is explicitly hidden, for example by
     * KeyboardUtils.hideKeyboard.
     */
    @Override
    public void run() {
        ((InputMethodManager) cxt.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view,
                InputMethodManager.SHOW_FORCED);
    }
}
