/*
 * Handles a tap on a row's second check box: once checked, it clears select 2 from debit cards,
 * unchecks the row's first box, gives this card select 2 and redraws the list; once unchecked, it
 * resets this card to 0.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.view.View;

class CheckSecondListener implements View.OnClickListener {
    final SecondReceiveAdapter adapter;
    final int position;

    CheckSecondListener(SecondReceiveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder.defaultBox.isChecked()) {
            adapter.clearSecondSelection();
            viewHolder.selectBox.setChecked(false);
            adapter.cards.get(position).select = 2;
            adapter.notifyDataSetChanged();
        } else {
            adapter.cards.get(position).select = 0;
        }
    }
}
