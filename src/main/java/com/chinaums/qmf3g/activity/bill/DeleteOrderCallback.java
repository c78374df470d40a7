/*
 * Handles the reply to the order delete request. On success it removes the order at the pageIndex
 * that DeleteConfirmListener stored, and redraws the list. Any other result only shows a toast.
 */
package com.chinaums.qmf3g.activity.bill;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.action.OrderDeleteAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class DeleteOrderCallback extends ActivityLoadingView {
    final ActivityOrderManage orderManage;

    DeleteOrderCallback(ActivityOrderManage orderManage, Activity activity) {
        super(activity);
        this.orderManage = orderManage;
    }

    @Override
    public void onError(BaseResponse baseResponse, String errCode, String errMsg) {
        orderManage.showToast(errMsg);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        OrderDeleteAction.OrderDeleteResponse deleteResponse =
                baseResponse.fromJsonString(OrderDeleteAction.OrderDeleteResponse.class);
        // Only the errCode 0000 counts as a deletion; any other code leaves the list as it was.
        if (deleteResponse.errCode.equals("0000")) {
            orderManage.showToast("删除订单成功");
            // Removes by the index saved before the request, so orderList must not be reordered
            // while the request is pending.
            orderManage.orderList.remove(orderManage.pageIndex);
            // Lowers the shared pageSize counter by one, so a value of 5 becomes 4.
            orderManage.pageSize -= 1;
            orderManage.orderAdapter.setOrders(orderManage.orderList);
            orderManage.orderAdapter.notifyDataSetChanged();
        } else {
            orderManage.showToast("删除订单失败");
        }
    }
}
