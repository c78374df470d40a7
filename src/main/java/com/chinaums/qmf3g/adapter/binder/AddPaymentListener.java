/*
 * Click handler for the add button of a PaymentAddItem row; it posts one of two event-bus events
 * so a subscriber elsewhere opens the right payment screen.
 */
package com.chinaums.qmf3g.adapter.binder;

import android.text.TextUtils;
import android.view.View;

import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.qmf3g.model.UserCode;
import com.chinaums.qmf3g.model.eventbus.OpenLocalPaymentEvent;
import com.chinaums.qmf3g.model.eventbus.OpenPaymentBiz;

class AddPaymentListener implements View.OnClickListener {
    final PaymentAddItem holder;
    final UserCode code;
    AddPaymentListener(PaymentAddItem paymentAddItem, UserCode code) {
        this.holder = paymentAddItem;
        this.code = code;
    }
    @Override
    public void onClick(View v) {

        // A null or empty bizCode posts the local payment event; otherwise an OpenPaymentBiz goes
        // out with params left null, unlike OpenPaymentListener.
        if (TextUtils.isEmpty(code.bizCode)) {
            EventBusHelper.post(new OpenLocalPaymentEvent());
        } else {
            OpenPaymentBiz event = new OpenPaymentBiz();
            event.params = null;
            event.bizCode = code.bizCode;
            EventBusHelper.post(event);
        }
    }
}
