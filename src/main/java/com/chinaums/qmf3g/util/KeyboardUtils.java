/*
 * Shows the soft keyboard for an EditText after a delay, and hides it again. The delay runs on a
 * one-shot java.util.Timer whose task hands off to ShowKeyboardTask.
 */
package com.chinaums.qmf3g.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtils {

    public static void showKeyboardDelayed(Context cxt, EditText view, long delay) {
        final Timer timer = new Timer();
        final ShowKeyboardTask task = new ShowKeyboardTask(cxt, view);
        // Each call creates a new Timer that runs the task once on its own background thread.
        // Cancelling in finally ends that thread even if showing the keyboard throws.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, delay);
    }

    public static void hideKeyboard(Context cxt, EditText view) {
        InputMethodManager inputMethodManager = (InputMethodManager) cxt.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the view's window token, so the view must be attached to a window for the
        // call to have an effect.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
