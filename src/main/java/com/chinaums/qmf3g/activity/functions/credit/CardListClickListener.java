/*
 * Opens the list page's pop-up mask through showPopMask on every click of the view this listener
 * is attached to.
 */
package com.chinaums.qmf3g.activity.functions.credit;

import android.view.View;

class CardListClickListener implements View.OnClickListener {
    final ActivityCreditCardList cardListPage;

    CardListClickListener(ActivityCreditCardList listPage) {
        cardListPage = listPage;
    }

    @Override
    public void onClick(View v) {
        cardListPage.showPopMask();
    }
}
