/*
 * Opens the add-bank-card screen for a result with request code 7, which BankCardListFragment
 * checks in onActivityResult before reloading its card list.
 */
package com.chinaums.qmf3g.fragment.bankcard;

import android.content.Intent;
import android.view.View;

import com.chinaums.qmf3g.activity.functions.ActivityAddBankCard;

/**
 * 添加银行卡事件处理.
 * Class AddBankCardListener.
 *
 */
class AddBankCardListener implements View.OnClickListener {
    final BankCardListFragment cardFragment;

    AddBankCardListener(BankCardListFragment cardFragment) {
        this.cardFragment = cardFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(cardFragment.repaymentsActivity, ActivityAddBankCard.class);
        cardFragment.startActivityForResult(intent, 7);
    }
}
