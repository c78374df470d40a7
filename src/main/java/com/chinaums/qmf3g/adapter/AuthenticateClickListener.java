package com.chinaums.qmf3g.adapter;

import android.view.View;

import com.chinaums.analytics.event.EventTracker;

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
        // Uses the context field inherited from BaseHolderAdapter. It only records an analytics
        // event.
        EventTracker.onEvent(adapter.context, "实名认证");
    }
}
