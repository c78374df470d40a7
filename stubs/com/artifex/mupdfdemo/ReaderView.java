// Stands in for the MuPDF Android demo's ReaderView: a scrolling list of the pages that reports the page shown.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

public class ReaderView extends ListView {
    private OnReaderViewScrollListener listener;

    public ReaderView(Context context) {
        super(context);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && listener != null) {
                    listener.onScrollFinish();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setListener(OnReaderViewScrollListener listener) {
        this.listener = listener;
    }

    public int getDisplayedViewIndex() {
        // The first page that is even partly visible counts as displayed, while the demo's paged
        // reader reports its current page.
        return getFirstVisiblePosition();
    }
}
