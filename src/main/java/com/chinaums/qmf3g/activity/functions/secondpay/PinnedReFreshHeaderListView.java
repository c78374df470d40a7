/*
 * Extends the pull-to-refresh list with a section header drawn over the top of the rows. Both
 * scroll callbacks and layout run updatePinnedHeader. It asks the adapter for the first visible
 * position's state and lets the adapter fill the header. It also moves the header up as the next
 * row pushes it. dispatchDraw then draws the header after the rows whenever df is set. Both
 * setPinnedHeaderView and setPinnedAdapter are needed before scrolling, because updatePinnedHeader
 * uses the adapter whenever a header is set.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 可刷新，固定头的listView
 */
public class PinnedReFreshHeaderListView extends RefreshableListView {

	private View pinnedHeader;
	private int headerWidth2;
	private int headerHeight2;
	private PinnedHeaderAdapter adapter;
	private boolean df = false;
	private Context context;

	public PinnedReFreshHeaderListView(Context context) {
		super(context);
		this.context = context;
	}

	public PinnedReFreshHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PinnedReFreshHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Updates the pinned header for the first visible item. The adapter state
	 * 0 means gone, 1 means visible, 2 means being pushed.
	 */
	public void updatePinnedHeader(int firstVisibleItem) {
		if (pinnedHeader == null) {
			return;
		}
		int section = firstVisibleItem;
		int state = adapter.getPinnedHeaderState(section);
		switch (state) {
		case 0:
			// gone
			df = false;
			break;

		case 1:
			// visible
			adapter.configurePinnedHeader(pinnedHeader, section, 255);
			if (pinnedHeader.getTop() != 0) {
				pinnedHeader.layout(0, 0, headerWidth2, headerHeight2);
			}
			df = true;
			break;

		// The first child's bottom edge sets the push. With a 60 px header and a bottom edge at
		// 45, y is -15 and alpha is 255*45/60 = 191. Once the bottom edge reaches the header
		// height, the header sits at 0 and is fully opaque.
		case 2:
			// pushed up
			View firstView = getChildAt(0);
			int bottom = firstView.getBottom();
			int headerHeight = pinnedHeader.getHeight();
			int y = 0;
			int alpha = 0;
			if (bottom < headerHeight) {
				y = (bottom - headerHeight);
				alpha = 255 * (headerHeight + y) / headerHeight;
			} else {
				alpha = 255;
			}
			adapter.configurePinnedHeader(pinnedHeader, section, alpha);
			// The header is laid out again only when its top has changed, so there is no layout
			// call on every scroll step.
			if (pinnedHeader.getTop() != y) {
				pinnedHeader.layout(0, y, headerWidth2, headerHeight2 + y);
			}
			df = true;
			break;
		}
	}

	/**
	 * 加载Header布局
	 * 
	 * @param v_headView
	 */
	public void setPinnedHeaderView(View v_headView) {

		this.pinnedHeader = v_headView;

		if (pinnedHeader != null) {
			// 阴影效果
			setFadingEdgeLength(0);

			// 获取屏幕大小
			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getMetrics(metrics);

			// Width is the full screen width and height is 6% of the screen height, truncated, so
			// a 1920 px screen gives 115 px. onMeasure passes these params to measureChild.
			pinnedHeader
					.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels,
							(int) (metrics.heightPixels * 0.06)));
		}

		 requestLayout();
	}

	/**
	 * The adapter must also implement PinnedHeaderAdapter, or the cast throws ClassCastException.
	 * It is kept only for header callbacks and is not set on the list.
	 */
	public void setPinnedAdapter(ListAdapter adapter) {
		this.adapter = (PinnedHeaderAdapter) adapter;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (df) {
			// The header is not a child of the list, so it is drawn by hand after the rows to sit
			// on top of them.
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (pinnedHeader != null) {
			// This puts the header back at the top, and updatePinnedHeader then shifts it for the
			// current scroll position.
			pinnedHeader.layout(0, 0, headerWidth2, headerHeight2);
			updatePinnedHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			// The header is measured against the list's own specs, and layout and
			// updatePinnedHeader use the size this gives.
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
			headerWidth2 = pinnedHeader.getMeasuredWidth();
			headerHeight2 = pinnedHeader.getMeasuredHeight();
		}
	}

	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The super call keeps the parent's firstVisibleItem current, which its pull-down tracking
		// depends on.
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (view instanceof PinnedReFreshHeaderListView) {
			((PinnedReFreshHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
	}

}
