/*
 * Handles order list replies for both a refresh and a load-more. It copies the paging cursor from
 * the response into the activity and, for a refresh, replaces the old rows. It then switches
 * between the empty view and the list. It also sets the firstLoad and loadingMore flags that
 * ReloadListener and ResumeListener read.
 */
package com.chinaums.qmf3g.activity.bill;

import android.app.Activity;
import android.view.View;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.action.GroupBuyItemAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class OrderQueryCallback extends ActivityLoadingView {
    final ActivityOrderManage orderManage;

    OrderQueryCallback(ActivityOrderManage orderManage, Activity activity) {
        super(activity);
        this.orderManage = orderManage;
    }

    @Override
    public void onError(BaseResponse baseResponse, String errCode, String errMsg) {
        // Sets loadingMore back to true after a failure, so the next scroll to the bottom can try
        // the load-more again.
        orderManage.firstLoad = true;
        orderManage.loadingMore = true;
        orderManage.showToast(errMsg);
        orderManage.footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        GroupBuyItemAction.GroupBuyItemResponse response =
                baseResponse.fromJsonString(GroupBuyItemAction.GroupBuyItemResponse.class);
        // Stores the next-page cursor from the response, so a later buildRequest continues from
        // here.
        orderManage.fromLm = response.fromLm;
        orderManage.pageSize = response.fromMoile;
        // ReloadListener sets requesting before a refresh. The old rows are cleared only when the
        // reply arrives, so they stay visible while the request is running.
        if (orderManage.requesting) {
            orderManage.orderList.clear();
            orderManage.requesting = false;
            orderManage.firstLoad = false;
        }

        //后端错误判断
        if ((response.resultSet == null || response.resultSet.size() == 0) && orderManage.orderList.size() <= 0) {
            if (orderManage.listView.isRefreshing()) {
                orderManage.listView.finishRefresh();
            }
            // An empty but present resultSet means there are no orders. A null resultSet is
            // treated as a failure: the server message is shown and a retry is allowed.
            if (response.resultSet != null) {
                //显示空
                orderManage.noListLayout.setVisibility(View.VISIBLE);
                orderManage.orderLayout.setVisibility(View.GONE);
            } else {
                orderManage.firstLoad = true;
                orderManage.loadingMore = true;
                orderManage.showToast(response.resultMessage);
            }
        } else {
            if (response != null) {
                orderManage.setFooterVisible(response.hasMore);
                // New rows are appended, so repeated load-more replies add up in order.
                if (response.resultSet != null) {
                    orderManage.orderList.addAll(response.resultSet);
                } else {
                    // A null resultSet here blocks further load-more calls through
                    // ResumeListener's check.
                    orderManage.loadingMore = false;
                }

                if (orderManage.orderList.size() > 0) {
                    orderManage.noListLayout.setVisibility(View.GONE);
                    orderManage.orderLayout.setVisibility(View.VISIBLE);
                } else {
                    orderManage.noListLayout.setVisibility(View.VISIBLE);
                    orderManage.orderLayout.setVisibility(View.GONE);
                }
                orderManage.orderAdapter.setOrders(orderManage.orderList);
                orderManage.orderAdapter.notifyDataSetChanged();
                if (orderManage.listView.isRefreshing()) {
                    orderManage.listView.finishRefresh();
                }
                orderManage.updateHeader();
                if (orderManage.firstLoad)
                    orderManage.firstLoad = false;
            }
        }
        // Hides the loading footer on every success path, after the rows are in place.
        orderManage.footerLayout.setVisibility(View.GONE);
    }
}
