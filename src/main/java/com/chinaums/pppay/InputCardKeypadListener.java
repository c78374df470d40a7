/*
 * Keypad listener for the card-info screen. All four callbacks are empty, so security keypad open,
 * close, input and delete events trigger nothing here.
 */
package com.chinaums.pppay;

import com.chinaums.securitykeypad.KeypadListener;

final class InputCardKeypadListener implements KeypadListener
{
    final InputCardInfoActivity activity;

    InputCardKeypadListener( InputCardInfoActivity activity1 )
    {
        activity = activity1;
    }

    @Override
    public final void onClose()
    {
    }

    @Override
    public final void onDelete( int i )
    {
    }

    @Override
    public final void onInput( int i )
    {
    }

    @Override
    public final void onOpen()
    {
    }
}
