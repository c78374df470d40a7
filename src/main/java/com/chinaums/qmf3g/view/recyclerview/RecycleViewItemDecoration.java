/*
 * Reserves a strip as thick as the divider at the right and bottom of each item, and paints the
 * drawable into both strips beneath the items.
 */
package com.chinaums.qmf3g.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as the right and bottom border of every item, so grid cells are
 * separated by lines.
 */
public class RecycleViewItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public RecycleViewItemDecoration(Context context, int drawableRes) {
        divider = context.getResources().getDrawable(drawableRes);
    }

    /**
     * Thickness is the drawable's intrinsic height, or 1 px when that is zero or negative, as it
     * is for drawables without a set size.
     */
    private int size() {
        int h = divider.getIntrinsicHeight();
        return h > 0 ? h : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size(), size());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int s = size();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // Extending the bottom strip by s also fills the corner where it meets the right
            // strip.
            int right = child.getRight() + params.rightMargin + s;
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + s);
            divider.draw(c);
            int rTop = child.getTop() - params.topMargin;
            int rLeft = child.getRight() + params.rightMargin;
            // The right strip runs from the item's top margin to its bottom margin, leaving that
            // corner to the bottom strip.
            divider.setBounds(rLeft, rTop, rLeft + s, child.getBottom() + params.bottomMargin);
            divider.draw(c);
        }
    }
}
