/*
 * Routes taps in an item list on ActivityCreditCardList by position: row 0 opens order management,
 * row 1 opens local advice, and any other row does nothing.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.view.View;
import android.widget.AdapterView;

class CardListItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityCreditCardList cardListPage;

    CardListItemClickListener(ActivityCreditCardList cardListPage) {
        this.cardListPage = cardListPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                cardListPage.openOrderManage();
                break;
            case 1:
                cardListPage.openLocalAdvice();
                break;
        }
    }
}
