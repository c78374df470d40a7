/*
 * Tracks the six-character pay password input. onTextChanged posts messages to the activity's
 * handler to update the view for a character added (what 1) or removed (what 2), and hides all six
 * views when the field is cleared. afterTextChanged calls onPasswordComplete when the sixth
 * character arrives.
 */
package com.chinaums.pppay;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PayPasswordWatcher implements TextWatcher
{
    final ActivityInputPayPassword activity;
    /**
     * beforeTextChanged sets previousLength and onTextChanged sets currentLength, so both hold
     * lengths around the current edit.
     */
    int currentLength;
    int previousLength;

    PayPasswordWatcher( ActivityInputPayPassword activityinputpaypassword )
    {
        activity = activityinputpaypassword;
        currentLength = 0;
        previousLength = 0;
    }

    @Override
    public final void afterTextChanged( Editable editable )
    {
        // The length check fires only on reaching six: going from 5 to 6 calls onPasswordComplete,
        // while an edit that stays at 6 does not.
        if( currentLength == 6 && currentLength != previousLength )
        {
            activity.onPasswordComplete();
        }
    }

    @Override
    public final void beforeTextChanged( CharSequence charsequence, int i, int j, int k )
    {
        previousLength = charsequence.length();
    }

    @Override
    @SuppressLint("NewApi")
    public final void onTextChanged( CharSequence charsequence, int i, int j, int k )
    {
        currentLength = charsequence.length();
        if( currentLength == 0 )
        {
            i = 0;
            // Hides views 0 through 5, so passwordViews must hold at least six entries.
            do
            {
                if( i >= 6 )
                {
                    return;
                }
                activity.passwordViews.get( i ).setVisibility( View.INVISIBLE );
                i++;
            } while( true );
        }
        Message message = new Message();
        // Adding targets index currentLength - 1 and removing targets currentLength. For example,
        // 2 to 3 and 3 to 2 both update view 2; equal lengths send nothing.
        if( previousLength < currentLength )
        {
            message.what = 1;
            message.obj = activity.passwordViews.get( currentLength - 1 );
            ActivityInputPayPassword.handler.sendMessage( message );
            return;
        }
        if( previousLength > currentLength )
        {
            message.what = 2;
            message.obj = activity.passwordViews.get( currentLength );
            ActivityInputPayPassword.handler.sendMessage( message );
        }
    }
}
