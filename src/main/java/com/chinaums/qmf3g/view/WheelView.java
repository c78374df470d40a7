/*
 * Shows a list of strings in a scroll view sized to offset*2+1 rows. The list is padded with
 * offset blank rows at each end, so the first and last real items can reach the middle row.
 * setItems builds the rows and sizes the view from the first row's measured height. Scrolling
 * updates selectedIndex from the scroll position, and after a touch ends or a fling a delayed
 * settle snaps to the nearest row and reports it to the listener. setOffset must come before
 * setItems, because both the blanks and the visible row count are taken from offset at that point.
 */
package com.chinaums.qmf3g.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: offset blank rows above and below keep the chosen item in the middle, the
 * list snaps to whole rows, and the listener hears the item that settles in the middle.
 */
public class WheelView extends ScrollView {

    /**
     * A plain class rather than an interface, so a caller overrides only what it needs; the index
     * passed counts the leading blanks, so real item k arrives as k + offset.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout views;
    private final List<String> items = new ArrayList<String>();
    private int offset = 1;
    private int displayCount;
    /**
     * Index into items with the blanks included; refreshColors highlights the row whose index
     * equals this.
     */
    private int selectedIndex = 1;
    /**
     * Zero until the first row is measured in createView; the scroll maths is skipped while it is
     * zero.
     */
    private int itemHeight;
    /**
     * Real-item position waiting for a measured height before it can be scrolled to; -1 means
     * none.
     */
    private int pendingSelection = -1;
    private OnWheelViewListener listener;
    private final Paint linePaint = new Paint();
    /**
     * Snaps to the nearest whole row: with itemHeight 100 and scrollY 260, the remainder 60
     * exceeds 50, so the target is 300, and with offset 1 the selected index becomes 4.
     */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (itemHeight == 0) {
                return;
            }
            int y = getScrollY();
            int remainder = y % itemHeight;
            int target = remainder > itemHeight / 2 ? y - remainder + itemHeight : y - remainder;
            smoothScrollTo(0, target);
            setSelectedFromScroll(target);
            // The bound check keeps an index past the end from reaching items.get.
            if (listener != null && selectedIndex < items.size()) {
                listener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        linePaint.setColor(Color.parseColor("#83CDE6"));
        linePaint.setStrokeWidth(2);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        // With offset 1 the view shows three rows, and the selection is the middle one.
        displayCount = offset * 2 + 1;
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        refreshColors();
    }

    /** position counts from the first real item (0-based). */
    public void setSeletion(int position) {
        // Stored as a row index that includes the blanks; scrolling position rows down puts row
        // position + offset in the middle.
        selectedIndex = position + offset;
        // Before any rows exist there is no height to scroll by, so the request waits for
        // onSizeChanged.
        if (itemHeight == 0) {
            pendingSelection = position;
        } else {
            scrollToRow(position);
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    private void scrollToRow(final int position) {
        // Posting runs the scroll after the pending layout, when the content is tall enough to
        // scroll that far.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
                refreshColors();
            }
        });
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        // Only the first row is measured, with unspecified specs, and every row is taken to share
        // its height; the wheel's own height is then set to exactly displayCount rows.
        if (itemHeight == 0) {
            tv.measure(0, 0);
            itemHeight = tv.getMeasuredHeight();
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * displayCount);
            } else {
                lp.height = itemHeight * displayCount;
            }
            setLayoutParams(lp);
        }
        return tv;
    }

    private void setSelectedFromScroll(int scrollY) {
        // Rounds to the nearest row: a scroll of 140 with itemHeight 100 puts row 1 at the top, so
        // index 1 + offset is in the middle.
        selectedIndex = Math.round(scrollY / (float) itemHeight) + offset;
        refreshColors();
    }

    private void refreshColors() {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            tv.setTextColor(i == selectedIndex ? Color.parseColor("#0288CE") : Color.parseColor("#BBBBBB"));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingSelection >= 0 && itemHeight > 0) {
            scrollToRow(pendingSelection);
            pendingSelection = -1;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0) {
            setSelectedFromScroll(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Clearing first keeps a single pending settle; if the lift starts a fling, fling
            // replaces this 150 ms settle with its own 400 ms one.
            removeCallbacks(settle);
            postDelayed(settle, 150);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // Passing a third of the velocity makes the fling travel a shorter distance.
        super.fling(velocityY / 3);
        removeCallbacks(settle);
        postDelayed(settle, 400);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (itemHeight > 0) {
            // The canvas here moves with the content, so adding getScrollY keeps both lines fixed
            // around the middle row of the visible window.
            int top = getScrollY() + itemHeight * offset;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
