/*
 * Handles a tap on a bound-card row by returning that card's details to the pay-mode activity and
 * closing it.
 */
package com.chinaums.qmf3g.activity.functions.paycenter;

import android.content.Intent;
import android.view.View;
import android.app.Activity;


class BindCardClickListener implements View.OnClickListener {
    final BindCardAdapter adapter;
    final int position;

    BindCardClickListener(BindCardAdapter bindcardadapter, int i) {
        adapter = bindcardadapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // "payMethod" is fixed to "02" for every card row; the other extras copy the tapped card's
        // fields for the caller to read.
        intent.putExtra("payMethod", "02");
        intent.putExtra("bankName", adapter.cards.get(position).bankName);
        intent.putExtra("bankCode", adapter.cards.get(position).bankCode);
        intent.putExtra("cardNo", adapter.cards.get(position).bankCardNo);
        intent.putExtra("cardType", adapter.cards.get(position).debitCreditFlag);
        intent.putExtra("mobile", adapter.cards.get(position).cardPhone);
        // The result has to be set before finish() so that the caller receives RESULT_OK together
        // with these extras.
        adapter.mode.setResult(Activity.RESULT_OK, intent);
        adapter.mode.finish();
    }

}
