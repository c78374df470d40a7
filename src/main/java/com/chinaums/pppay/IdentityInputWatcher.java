/*
 * Enables the identity screen's confirm button only when both the SMS code and the ID number hold
 * non-blank text, and disables it otherwise. Both fields are read on every change, so one instance
 * can watch either field.
 */
package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class IdentityInputWatcher implements TextWatcher
{
    final IdentityVerifyActivity activity;

    IdentityInputWatcher( IdentityVerifyActivity activity1 )
    {
        activity = activity1;
    }

    @Override
    public final void afterTextChanged( Editable editable )
    {
        // Because of the trim, a field holding only spaces counts as empty.
        if( TextUtils.isEmpty( activity.smsCodeInput.getText().toString().trim() ) || TextUtils.isEmpty( activity.idNumberInput.getText().toString().trim() ) )
        {
            activity.confirmButton.setClickable( false );
            activity.confirmButton.setBackgroundResource( R.drawable.button_initail );
        } else
        {
            activity.confirmButton.setClickable( true );
            activity.confirmButton.setBackgroundResource( R.drawable.bg_shape_btn_rounded_rect_red_selector );
        }
    }

    @Override
    public final void beforeTextChanged( CharSequence charsequence, int i, int j, int k )
    {
    }

    @Override
    public final void onTextChanged( CharSequence charsequence, int i, int j, int k )
    {
    }
}
