/*
 * Watches the history query form and turns on the next button once both dates are chosen, plus the
 * type when its row is shown. A date counts as chosen once its label no longer shows its prompt
 * text.
 */
package com.chinaums.qmf3g.activity.vip;

import android.text.Editable;
import android.text.TextWatcher;

class HistoryDealTextWatcher implements TextWatcher {
    final ActivityHistoryDeal historyDeal;

    HistoryDealTextWatcher(ActivityHistoryDeal historyDeal) {
        this.historyDeal = historyDeal;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean enabled = true;
        boolean typeChosen;
        // the type only has to be filled in while its row is visible
        if(this.historyDeal.typeLayout.getVisibility() == 0) {
            typeChosen = !"".equals(this.historyDeal.typeView.getText().toString());
        } else {
            typeChosen = true;
        }

        boolean startChosen = !"请选择起始日期".equals(this.historyDeal.startDateView.getText().toString());
        boolean endChosen = !"请选择结束日期".equals(this.historyDeal.endDateView.getText().toString());
        // A failed check leaves the button in whatever state it already had.
        if(typeChosen && startChosen && endChosen) {
            this.historyDeal.nextButton.setEnabled(enabled);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
