/*
 * Enables or disables AddCardActivity's next button as the watched text changes, but only while
 * cardNumberEdit holds non-blank text.
 */
package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class CardNumberWatcher implements TextWatcher {

    final AddCardActivity activity;

    CardNumberWatcher(AddCardActivity addCardActivity) {
        this.activity = addCardActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With a blank card number the handler returns without touching the button. Otherwise,
        // empty or whitespace-only watched text disables the button, and any other text enables it
        // with the red selector.
        if (!TextUtils.isEmpty(activity.cardNumberEdit.getText().toString().trim())) {
            if (s.toString().trim().length() == 0) {
                activity.nextButton.setClickable(false);
                activity.nextButton.setBackgroundColor(activity.getResources().getColor(R.color.bg_gray_dfd9d9));
            }
            else {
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
