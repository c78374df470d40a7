/*
 * Pull-to-refresh handler. It shows the loading footer, resets the paging cursor to the first page
 * and sets requesting. OrderQueryCallback then replaces the list instead of appending to it.
 */
package com.chinaums.qmf3g.activity.bill;

import android.view.View;

import com.chinaums.qmf3g.activity.functions.secondpay.OnRefreshListener;

class ReloadListener implements OnRefreshListener {
    final ActivityOrderManage orderManage;

    ReloadListener(ActivityOrderManage orderManage) {
        this.orderManage = orderManage;
    }

    @Override
    public void onRefresh() {
        orderManage.footerLayout.setVisibility(View.VISIBLE);
        orderManage.fromLm = 1;
        orderManage.pageSize = 1;
        orderManage.requesting = true;
        // Passes "0" to setFooterVisible before the request is built.
        orderManage.setFooterVisible("0");
        orderManage.loadList(orderManage.buildRequest(orderManage.typeToCode(orderManage.currentType)));
    }
}
