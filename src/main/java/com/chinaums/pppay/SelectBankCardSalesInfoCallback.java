/*
 * Fetches quick-pay sales information for the card-selection screen. The loading indicator is
 * dismissed on every outcome. A good reply becomes a map keyed by card number, which is passed to
 * the card adapter. Timeouts and failures only close the loader, with no message.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.pppay.model.SalesInfoForQuickPayItem;
import com.chinaums.pppay.net.action.GetSalesInfoForQuickPayAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.DialogUtil;

import java.util.HashMap;

final class SelectBankCardSalesInfoCallback extends BaseActionCallback {
    final SelectBankCardActivity activity;

    SelectBankCardSalesInfoCallback(SelectBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeout(Context context) {
        DialogUtil.dismissLoading();
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        DialogUtil.dismissLoading();
        GetSalesInfoForQuickPayAction.Response response = (GetSalesInfoForQuickPayAction.Response) baseResponse;
        // A missing or non-"0000" code shows errInfo. A good code with a null rstList leaves the
        // adapter unchanged.
        if (TextUtils.isEmpty(response.errCode) || !response.errCode.equals("0000")) {
            DialogUtil.showMessage(context, response.errInfo);
        } else if (response.rstList != null) {
            HashMap<String, SalesInfoForQuickPayItem> hashMap = new HashMap<>();
            for (int i = 0; i < response.rstList.size(); i++) {
                SalesInfoForQuickPayItem item = response.rstList.get(i);
                // The map is keyed by cardNo, so if two items share a card number, the later one
                // replaces the earlier.
                hashMap.put(item.cardNo, item);
            }
            activity.cardAdapter.updateSalesInfo(hashMap);
        }
    }

    @Override
    public final void onFailure(Context context, String errCode, String errMsg, BaseResponse response) {
        // Unlike the other callbacks in this screen, a failure only closes the loader and does not
        // show errMsg.
        DialogUtil.dismissLoading();
    }
}
