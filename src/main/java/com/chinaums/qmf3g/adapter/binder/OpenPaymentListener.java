/*
 * Click handler for a saved payment row that posts an OpenPaymentBiz event carrying the code's
 * info as params and the business code taken from the parsed detail.
 */
package com.chinaums.qmf3g.adapter.binder;

import android.view.View;

import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.qmf3g.model.UserCode;
import com.chinaums.qmf3g.model.UserCodeDetail;
import com.chinaums.qmf3g.model.eventbus.OpenPaymentBiz;

class OpenPaymentListener implements View.OnClickListener {
    final PaymentItem holder;
    final UserCodeDetail detail;
    final UserCode code;
    OpenPaymentListener(PaymentItem paymentItem, UserCodeDetail detail, UserCode code) {
        this.holder = paymentItem;
        this.detail = detail;
        this.code = code;
    }
    @Override
    public void onClick(View v) {

        // PaymentItem passes a null detail when parsing fails or yields nothing; in that case the
        // click does nothing.
        if (detail != null) {
            OpenPaymentBiz event = new OpenPaymentBiz();
            event.params = code.getInfo();
            event.bizCode = detail.bizCode;
            EventBusHelper.post(event);
        }
    }
}
