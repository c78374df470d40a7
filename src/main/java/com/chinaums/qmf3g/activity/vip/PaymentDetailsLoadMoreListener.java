package com.chinaums.qmf3g.activity.vip;

import com.chinaums.qmf3g.view.refresh.abs.RefreshListener;
import com.xm.xmsmk.R;

class PaymentDetailsLoadMoreListener extends RefreshListener {
	final ActivityPaymentDetails details;

	PaymentDetailsLoadMoreListener(ActivityPaymentDetails details) {
		this.details = details;
	}

	/* (non-Javadoc)
	 * @see com.chinaums.qmf3g.view.refresh.abs.RefreshListener#onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		// When more pages exist, this requests the next page. Otherwise it shows the no-more tip.
		if (details.hasMore) {
			//去加载更多
			details.requestPage(++details.page);
			details.finishLoadMore(details.hasMore, true);
		} else {
			details.showToast(R.string.function_no_more_tip);
			details.finishLoadMore(true, true);
		}
	}
}
