/*
 * Click handler for the authentication label in MyBankCardAdapter rows; a click only records an
 * analytics event through the adapter's context.
 */
package com.chinaums.qmf3g.adapter;

import android.view.View;

import com.chinaums.qmf3g.analytics.Analytics;

class AuthenticateClickListener implements View.OnClickListener
{
    final MyBankCardAdapter adapter;

    AuthenticateClickListener(MyBankCardAdapter myBankCardAdapter)
    {
        adapter = myBankCardAdapter;
    }

    @Override
    public void onClick(View view)
    {
        Analytics.onEvent(adapter.context, "实名认证");
    }
}
