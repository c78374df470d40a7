/*
 * Edit-mode click handler that flips the UserCode's isSelect flag and swaps the owning
 * PaymentItem's select icon to match, so model and view change together without a rebind.
 */
package com.chinaums.qmf3g.adapter.binder;

import android.view.View;

import com.chinaums.qmf3g.model.UserCode;
import com.xm.xmsmk.R;

class SelectToggleListener implements View.OnClickListener {
    final PaymentItem holder;
    final UserCode code;
    SelectToggleListener(PaymentItem paymentItem, UserCode code) {
        this.holder = paymentItem;
        this.code = code;
    }
    @Override
    public void onClick(View v) {
        if (code.isSelect) {
            holder.selectIcon.setImageResource(R.drawable.icon_payment_un_select);
            code.isSelect = false;
        } else {
            holder.selectIcon.setImageResource(R.drawable.icon_payment_select);
            code.isSelect = true;
        }
    }
}
