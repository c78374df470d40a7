/*
 * Recolours a target view as focus changes. The focus colour is applied only when the watched
 * EditText itself gains focus. Every other event, including losing focus or focus on any other
 * view sharing this listener, sets the blur colour; both colours come from the activity's
 * resources by id.
 */
package com.dorsaza.openaccount.core.util;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dorsaza.openaccount.StringResourceIds;

final class FocusBackgroundListener implements View.OnFocusChangeListener {
    final EditText editText;
    final View targetView;
    final Activity activity;

    FocusBackgroundListener(EditText editText, View targetView, Activity activity) {
        this.editText = editText;
        this.targetView = targetView;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (view == editText && focus) {
            int focusColor = StringResourceIds.successMessageString;
            targetView.setBackgroundColor(activity.getResources().getColor(focusColor));
        } else {
            int blurColor = StringResourceIds.errorMessageString;
            targetView.setBackgroundColor(activity.getResources().getColor(blurColor));
        }
    }
}
