/*
 * Click handler for the eye icon that flips RegisterActivity's xianshi flag and switches the icon
 * and the password field's input type with it, so true pairs with plain text and false with masked
 * password input.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.text.InputType;
import android.view.View;

class PasswordToggleListener implements View.OnClickListener {

    final RegisterActivity activity;

    PasswordToggleListener(RegisterActivity outer) { activity = outer; }

    @Override
    public void onClick(View view) {
        if(activity.xianshi) {
            activity.xianshi = false;
            activity.imageViewEye.setImageDrawable(activity.eyeIconNoXianshi);
            activity.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            activity.xianshi = true;
            activity.imageViewEye.setImageDrawable(activity.eyeIconXianshi);
            activity.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }
}
