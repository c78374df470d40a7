/*
 * Handles a tap on a row's first check box: once checked, it clears select 1 from all cards,
 * unchecks the row's second box, gives this card select 1 and redraws the list; once unchecked, it
 * resets this card to 0.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.view.View;

class CheckFirstListener implements View.OnClickListener {
    final SecondReceiveAdapter adapter;
    final int position;

    CheckFirstListener(SecondReceiveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder.selectBox.isChecked()) {
            adapter.clearFirstSelection();
            viewHolder.defaultBox.setChecked(false);
            adapter.cards.get(position).select = 1;
            adapter.notifyDataSetChanged();
        } else {
            adapter.cards.get(position).select = 0;
        }
    }
}
