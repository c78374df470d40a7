package com.chinaums.qmf3g.view.refresh.abs;

/**
 * Callbacks of {@link PullToRefreshLayout}; override the ones a screen needs.
 */
public abstract class RefreshListener {

    /** The list was pulled down for a refresh. */
    public void onRefresh() {
    }

    /** The list was scrolled to its end for the next page. */
    public void onLoadMore() {
    }
}
