/*
 * Answers PullToRefreshLayout's edge checks from the list's visible positions; each check returns
 * false when its flag is turned off.
 */
package com.chinaums.qmf3g.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.chinaums.qmf3g.view.refresh.abs.Pullable;

/**
 * ListView for {@link com.chinaums.qmf3g.view.refresh.abs.PullToRefreshLayout}; pulling down or
 * up can each be switched off.
 */
public class PullableListView extends ListView implements Pullable {

    private boolean pullDown = true;
    private boolean pullUp = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullDown(boolean pullDown) {
        this.pullDown = pullDown;
    }

    public void setPullUp(boolean pullUp) {
        this.pullUp = pullUp;
    }

    @Override
    public boolean canPullDown() {
        if (!pullDown) {
            return false;
        }
        // An empty list counts as being at its top; otherwise the first row must be position 0 and
        // not scrolled above the list's top edge.
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        if (!pullUp || getCount() == 0) {
            return false;
        }
        if (getLastVisiblePosition() != getCount() - 1) {
            return false;
        }
        // getChildAt counts from the first visible row, so with rows 5 to 9 showing, the last one
        // is child 4.
        int last = getLastVisiblePosition() - getFirstVisiblePosition();
        // The last row must be fully inside the list's height.
        return getChildAt(last) != null && getChildAt(last).getBottom() <= getMeasuredHeight();
    }
}
