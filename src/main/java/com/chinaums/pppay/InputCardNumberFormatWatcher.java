/*
 * Formats the card number field into groups while the user types, then re-runs the card-info
 * form's button checks. beforeTextChanged saves the cursor, and onTextChanged saves where the
 * change started and how many characters came in. afterTextChanged uses both to rewrite the text
 * and place the cursor. The validation steps match CardInfoInputWatcher and read the same activity
 * fields.
 */
package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chinaums.pppay.util.CardNumberFormatUtil;

public final class InputCardNumberFormatWatcher
    implements TextWatcher
{

    final InputCardInfoActivity activity;
    /**
     * Count and start from the latest onTextChanged call, read in afterTextChanged to decide
     * cursor placement.
     */
    int changeCount;
    int changeStart;
    private EditText editText;
    /**
     * Last formatted text. Input equal to it is skipped, which stops the setText below from
     * formatting again when it calls back into this watcher.
     */
    String lastText;
    int selectionStart;

    public InputCardNumberFormatWatcher( InputCardInfoActivity inputcardinfoactivity, EditText edittext )
    {
        activity = inputcardinfoactivity;
        editText = edittext;
    }

    @Override
    public final void afterTextChanged( Editable editable )
    {
        String s = editable.toString();
        // A null lastText means this is the first change seen.
        if( lastText == null || !lastText.equals( s ) )
        {
            String newText = CardNumberFormatUtil.format( s, 4, 4 );
            lastText = newText;
            if( !newText.equals( s ) )
            {
                editText.setText( lastText );
                // The cursor is moved only for edits that started at position 0. If the length is
                // one less than the inserted count, the cursor goes to the end; if equal, it goes
                // back to the saved position; otherwise setText's placement is left.
                if( changeStart == 0 )
                {
                    if( editable.length() == changeCount - 1 )
                    {
                        editText.setSelection( lastText.length() );
                    } else
                    if( editable.length() == changeCount )
                    {
                        editText.setSelection( selectionStart );
                    }
                }
            }
            // The checks from here run only when the text differed from lastText, so the callback
            // from setText does not repeat them.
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
            if( "1".equals( activity.holderRequired ) && TextUtils.isEmpty( activity.holderInput.getText().toString().trim() ) )
            {
                activity.nextButton.setClickable( false );
                activity.nextButton.setBackgroundResource( R.drawable.button_initail );
            } else
            {
                // Credit cards ("1" or "c") need CVN and expiry; other cards need the PIN
                if( !activity.cardType.equals( "1" ) && !activity.cardType.equalsIgnoreCase( "c" ) )
                {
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
                // An unchecked agreement box leaves the button as it was.
                if( activity.agreementCheckBox.isChecked() )
                {
                    activity.nextButton.setClickable( true );
                    activity.nextButton.setBackgroundResource( R.drawable.bg_shape_btn_rounded_rect_red_selector );
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged( CharSequence charsequence, int i, int j, int k )
    {
        // Cursor position before the edit, restored in one case in afterTextChanged.
        selectionStart = editText.getSelectionStart();
    }

    @Override
    public final void onTextChanged( CharSequence charsequence, int i, int j, int k )
    {
        // i is where the change starts and k how many characters were added.
        changeStart = i;
        changeCount = k;
    }
}
