/*
 * Handles one page of loan detail records for ActivityBackLoansDetails once LoanContIdCallback has
 * set contId. A non-empty page is appended to the shared list that BackLoansAdapter reads, and a
 * page with fewer than 10 entries clears hasMore.
 */
package com.chinaums.qmf3g.activity.vip;

import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmAccumFundLoansDetailQAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class LoanDetailsCallback extends com.chinaums.qmf3g.dialog.DefaultRequestDialog {
    final ActivityBackLoansDetails activity;

    LoanDetailsCallback(ActivityBackLoansDetails activity, ContextThemeWrapper context, RequestTag tag, boolean showProgress) {
        super(context, tag, showProgress);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        XmAccumFundLoansDetailQAction.XmPersonQResponse result = response.fromJsonString(XmAccumFundLoansDetailQAction.XmPersonQResponse.class);
        if(!result.hasError()) {
            if(result.detail.size() != 0) {
                this.activity.details.addAll(result.detail);
                this.activity.adapter.notifyDataSetChanged();
                // hasMore is passed before the size check below can clear it.
                this.activity.finishLoadMore(this.activity.hasMore, true);
            }

            // a page with fewer than 10 entries, an empty one too, is the last one
            if(result.detail.size() < 10) {
                this.activity.hasMore = false;
            }
        }

    }

    @Override
    public void onError(BaseResponse response, String errorCode, String errorMsg) {
        super.onError(response, errorCode, errorMsg);
        // A failure closes the load-more state with false and leaves details as they were.
        this.activity.finishLoadMore(this.activity.hasMore, false);
    }
}
