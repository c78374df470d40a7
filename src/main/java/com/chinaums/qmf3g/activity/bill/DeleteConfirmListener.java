/*
 * When a delete is confirmed, picks the order at the given list position, records its index in the
 * shared pageIndex field, and starts the delete request for that order's id.
 */
package com.chinaums.qmf3g.activity.bill;

import com.chinaums.qmf3g.activity.functions.secondpay.ActionCallback;

class DeleteConfirmListener implements ActionCallback {
    final ActivityOrderManage orderManage;
    final int position;

    DeleteConfirmListener(ActivityOrderManage orderManage, int position) {
        this.orderManage = orderManage;
        this.position = position;
    }

    @Override
    public void handle() {
        // Positions above zero are shifted down by one before indexing, so position 3 reads
        // orderList index 2, while position 0 stays 0.
        int pos = position > 0 ? position - 1 : position;
        ActivityOrderManage.selectedOrder = orderManage.orderList.get(pos);
        // DeleteOrderCallback later removes the entry at pageIndex, so this index has to be stored
        // before deleteOrder is called.
        orderManage.pageIndex = pos;
        orderManage.deleteOrder(ActivityOrderManage.selectedOrder.orderId);
    }
}
