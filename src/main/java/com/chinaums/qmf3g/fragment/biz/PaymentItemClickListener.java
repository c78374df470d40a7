/*
 * Starts the tapped FragmentMyPayment grid pack via startIfIdle, then hides the fragment in a
 * transaction. If starting throws, the hide is skipped, the error is logged, and the current
 * dialog is dismissed. selectedItem holds the position only during the call.
 */
package com.chinaums.qmf3g.fragment.biz;

import android.view.View;
import android.widget.AdapterView;

import com.chinaums.opensdk.download.model.ShowPack;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.log.Logger;

class PaymentItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentMyPayment payment;

    PaymentItemClickListener(FragmentMyPayment fragment) {
        payment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        payment.selectedItem = position;
        ShowPack p = (ShowPack) payment.functionAdapter.getItem(position);
        try {
            payment.helper.startIfIdle(p);
            payment.getFragmentManager().beginTransaction().hide(payment).commit();
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
            DialogUtils.dismissCurrentDialog();
        }
        payment.selectedItem = -1;
    }
}
