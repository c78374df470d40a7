/*
 * Handles a click in the type popup menu. It marks the clicked type as the only checked one,
 * resets paging, empties the list and requests the first page for that type. It then closes the
 * popup.
 */
package com.chinaums.qmf3g.activity.bill;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final ActivityOrderManage orderManage;

    ItemSelectListener(ActivityOrderManage orderManage) {
        this.orderManage = orderManage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A blank title does nothing, and the popup stays open.
        if (!orderManage.titles[position].equals("")) {
            // Clears every check mark before setting the new one, so only one type is ever
            // checked.
            for (int i = 0; i < orderManage.checkedTypes.length; i++)
                orderManage.checkedTypes[i] = false;
            // Resets pageSize and fromLm to 1, so the request starts from the beginning instead of
            // continuing the previous type's paging.
            orderManage.pageSize = 1;
            orderManage.fromLm = 1;
            orderManage.checkedTypes[position] = true;
            orderManage.titleMenuAdapter.notifyDataSetChanged();

            orderManage.listView.setVisibility(View.INVISIBLE);

            orderManage.currentType = orderManage.titles[position];
            // Empties the list and the adapter before loading, so rows of the old type don't show
            // while the new request is running.
            orderManage.orderList.clear();
            orderManage.orderAdapter.setOrders(orderManage.orderList);
            orderManage.orderAdapter.notifyDataSetChanged();
            orderManage.footerLayout.setVisibility(View.GONE);

            orderManage.loadList(orderManage.buildRequest(orderManage.typeToCode(orderManage.currentType)));

            orderManage.popupWindow.dismiss();
        }
    }
}
