/*
 * Recomputes whether the card-info form's next button can be used each time a watched field's text
 * changes. It reads the required flags, card type and input fields held on InputCardInfoActivity.
 * It then switches the button between clickable with the red selector background and unclickable
 * with button_initail. The checks run in order: extra field, holder name, PIN or CVN and expiry by
 * card type, and last the agreement checkbox.
 */
package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class CardInfoInputWatcher implements TextWatcher
{
    /**
     * Activity whose flags and inputs are read and whose button and hint are changed; the watcher
     * keeps no state of its own.
     */
    final InputCardInfoActivity activity;

    CardInfoInputWatcher( InputCardInfoActivity activity1 )
    {
        activity = activity1;
    }

    @Override
    public final void afterTextChanged( Editable editable )
    {
        // A required flag is the string "1". With the extra field required, an empty value hides
        // the hint and disables the button. A filled value shows the hint before the other checks.
        if( "1".equals( activity.extraRequired ) )
        {
            if( TextUtils.isEmpty( activity.extraInput.getText().toString().trim() ) )
            {
                activity.extraHintView.setVisibility( View.GONE );
                activity.nextButton.setClickable( false );
                activity.nextButton.setBackgroundResource( R.drawable.button_initail );
                return;
            }
            activity.extraHintView.setVisibility( View.VISIBLE );
        }
        // A required, blank holder name disables the button. No return is needed because the else
        // branch holds every remaining check.
        if( "1".equals( activity.holderRequired ) && TextUtils.isEmpty( activity.holderInput.getText().toString().trim() ) )
        {
            activity.nextButton.setClickable( false );
            activity.nextButton.setBackgroundResource( R.drawable.button_initail );
        } else
        {
            // Credit cards ("1" or "c") need CVN and expiry; other cards need the PIN
            if( !activity.cardType.equals( "1" ) && !activity.cardType.equalsIgnoreCase( "c" ) )
            {
                // Debit path: only the PIN is checked, and only when pinRequired is "1".
                if( "1".equals( activity.pinRequired ) && TextUtils.isEmpty( activity.pinInput.getText().toString().trim() ) )
                {
                    activity.nextButton.setClickable( false );
                    activity.nextButton.setBackgroundResource( R.drawable.button_initail );
                    return;
                }
            } else
            if( "1".equals( activity.cvnRequired ) && TextUtils.isEmpty( activity.cvnInput.getText().toString().trim() ) || "1".equals( activity.expiryRequired ) && TextUtils.isEmpty( activity.expiryInput.getText().toString().trim() ) )
            {
                activity.nextButton.setClickable( false );
                activity.nextButton.setBackgroundResource( R.drawable.button_initail );
                return;
            }
            // Only a checked agreement box enables the button; if it is unchecked, nothing is
            // changed, so the button keeps whatever state it had before this call.
            if( activity.agreementCheckBox.isChecked() )
            {
                activity.nextButton.setClickable( true );
                activity.nextButton.setBackgroundResource( R.drawable.bg_shape_btn_rounded_rect_red_selector );
            }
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
