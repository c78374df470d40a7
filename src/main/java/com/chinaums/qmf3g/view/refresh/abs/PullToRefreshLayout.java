/*
 * Finds a Pullable list, first in its own subtree and then among its parent's children. It adds a
 * hidden footer as its last child and sets a scroll listener on the list. When scrolling stops
 * with the list at its end, it shows the footer, sets loading and calls onLoadMore once. Later
 * calls wait until loadmoreFinish or refreshFinish clears loading.
 */
package com.chinaums.qmf3g.view.refresh.abs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Load-more host for a {@link Pullable} list (its own child, or else a sibling). When the list is
 * scrolled to its end it shows "加载中..." and calls onLoadMore; loadmoreFinish ends that state.
 */
public class PullToRefreshLayout extends LinearLayout {

    /**
     * Not read by any of the shown methods.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private RefreshListener listener;
    private final TextView footer;
    private boolean loading;
    /**
     * Set only once a list is hooked, so attachList repeats its search on later calls until one is
     * found.
     */
    private boolean attached;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setText("加载中...");
        footer.setVisibility(GONE);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
        attachList();
    }

    /** result SUCCEED or FAIL; either way the loading footer goes away. */
    public void loadmoreFinish(int result) {
        loading = false;
        footer.setVisibility(GONE);
    }

    /**
     * Clears loading only; the footer keeps its current visibility.
     */
    public void refreshFinish(int result) {
        loading = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachList();
    }

    /**
     * Called from both setOnRefreshListener and onAttachedToWindow; whichever call first finds the
     * list does the hookup.
     */
    private void attachList() {
        if (attached) {
            return;
        }
        View list = findPullable(this);
        if (list == null && getParent() instanceof ViewGroup) {
            list = findPullable((ViewGroup) getParent());
        }
        // A Pullable that is not an AbsListView cannot take the scroll listener, so it is left
        // unhooked and attached stays false.
        if (!(list instanceof AbsListView)) {
            return;
        }
        attached = true;
        if (footer.getParent() == null) {
            addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final Pullable pullable = (Pullable) list;
        ((AbsListView) list).setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checking only on idle gives one call per stop at the end instead of one per
                // scroll frame; without a listener nothing happens.
                if (scrollState == SCROLL_STATE_IDLE && !loading && pullable.canPullUp() && listener != null) {
                    loading = true;
                    footer.setVisibility(VISIBLE);
                    listener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    private static View findPullable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Pullable) {
                return child;
            }
            // List views are not searched inside, because their children are rows.
            if (child instanceof ViewGroup && !(child instanceof AbsListView)) {
                View found = findPullable((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
