/*
 * Clickable text span that opens the activity's agreementUrl with a view intent and draws itself
 * blue and underlined.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class OpenUrlSpan extends ClickableSpan
{
    final InputCardInfoActivity activity;

    OpenUrlSpan( InputCardInfoActivity activity1 )
    {
        activity = activity1;
    }

    @Override
    public final void onClick( View view )
    {
        Intent intent = new Intent();
        intent.setAction( "android.intent.action.VIEW" );
        // agreementUrl is read at click time, so a value set after the span was created is used.
        intent.setData( Uri.parse( activity.agreementUrl ) );
        activity.startActivity( intent );
    }

    @Override
    public final void updateDrawState( TextPaint textpaint )
    {
        // super runs first, so the color and underline set here replace its defaults.
        super.updateDrawState( textpaint );
        textpaint.setColor( activity.getResources().getColor( R.color.public_color_textcolor_url_blue ) );
        textpaint.setUnderlineText( true );
    }
}
