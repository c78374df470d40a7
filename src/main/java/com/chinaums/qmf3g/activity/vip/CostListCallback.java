/*
 * Handles the reply to one page of the cost list query for ActivityHistoryResult. A non-empty page
 * is appended to the shared list, the adapter is refreshed and the load-more footer is closed. A
 * short page clears hasMore, which the load-more listener checks before it asks for another page.
 */
package com.chinaums.qmf3g.activity.vip;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmDrugstoreCostListQueryAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class CostListCallback extends com.chinaums.qmf3g.dialog.DefaultRequestDialog {
    final ActivityHistoryResult result;

    CostListCallback(ActivityHistoryResult result, ContextThemeWrapper context, RequestTag tag, boolean showProgress) {
        super(context, tag, showProgress);
        this.result = result;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        XmDrugstoreCostListQueryAction.XmQueryResponse queryResponse = response.fromJsonString(XmDrugstoreCostListQueryAction.XmQueryResponse.class);
        if(!queryResponse.hasError()) {
            if(queryResponse.detail.size() != 0) {
                this.result.details.addAll(queryResponse.detail);
                this.result.adapter.notifyDataSetChanged();
                // hasMore is passed before the size check below can clear it, so the page that
                // ends the list still closes the footer with true.
                this.result.finishLoadMore(this.result.hasMore, true);
            }

            // a page with fewer than 10 entries, an empty one too, is the last one
            if(queryResponse.detail.size() < 10) {
                this.result.hasMore = false;
            }
        }

    }

    @Override
    public void onError(BaseResponse response, String errorCode, String errorMsg) {
        super.onError(response, errorCode, errorMsg);
        // Closes the load-more state with a failure flag after the base class has handled the
        // error.
        this.result.finishLoadMore(this.result.hasMore, false);
    }
}
