/*
 * Watches an add-card input and toggles AddCardActivity's clear icon and next button depending on
 * whether the watched text is empty.
 */
package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class CardInfoWatcher implements TextWatcher {

    final AddCardActivity activity;

    CardInfoWatcher(AddCardActivity addCardActivity) {
        this.activity = addCardActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing changes while cardNameEdit is blank, so the button keeps its previous state. The
        // watched text decides the state only once a name has been entered.
        if (!TextUtils.isEmpty(activity.cardNameEdit.getText().toString().trim())) {
            // Whitespace-only text counts as empty: the clear icon is hidden and next is disabled
            // with a gray background.
            if (s.toString().trim().length() == 0) {
                activity.clearView.setVisibility(View.GONE);
                activity.nextButton.setClickable(false);
                activity.nextButton.setBackgroundColor(activity.getResources().getColor(R.color.bg_gray_dfd9d9));
            }
            else {
                activity.clearView.setVisibility(View.VISIBLE);
                activity.nextButton.setClickable(true);
                activity.nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
