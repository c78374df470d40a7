/*
 * Dialog button listener that copies the year and month from a CustomDatePicker into the card-info
 * screen's expiry fields, then closes the dialog.
 */
package com.chinaums.pppay;

import android.content.DialogInterface;

import com.chinaums.pppay.util.CustomDatePicker;

final class ExpiryDateClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final InputCardInfoActivity activity;
    final CustomDatePicker picker;

    ExpiryDateClickListener( InputCardInfoActivity inputcardinfoactivity, CustomDatePicker customdatepicker )
    {
        activity = inputcardinfoactivity;
        picker = customdatepicker;
    }

    @Override
    public final void onClick( DialogInterface dialoginterface, int i )
    {
        String year = (new StringBuilder()).append( picker.getYear() ).toString();
        // The month is treated as zero-based, so 1 is added, and one-digit months get a leading
        // zero; for example, 2 becomes "03".
        String s = (new StringBuilder()).append( picker.getMonth() + 1 ).toString();
        if( s.length() < 2 )
        {
            s = (new StringBuilder()).append( 0 ).append( s ).toString();
        }
        // Stored as YYMM, shown as "MM / YYYY"
        activity.expiryDate = (new StringBuilder()).append( year.substring( year.length() - 2, year.length() ) ).append( s ).toString();
        activity.expiryInput.setText( (new StringBuilder()).append( s ).append( " / " ).append( picker.getYear() ).toString() );
        dialoginterface.dismiss();
    }
}
