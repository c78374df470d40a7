/*
 * Fills the container with count square views 7 dip across, spaced half that on each side, then
 * colours them through select. select rebuilds every dot's background when the page changes, and
 * onPageScrolled maps a scroll position to the nearer page. current starts at -1 so the
 * constructor's select paints for any in-range index.
 */
package com.chinaums.qmf3g.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots in a container, one per page; the current page's dot is filled with the selected
 * colour, the others are outlined in the normal colour.
 */
public class PagerIndicator {

    private final View[] marks;
    private final int selectedColor;
    private final int normalColor;
    private int current = -1;

    public PagerIndicator(Context context, int count, int current, int selectedColor, int normalColor,
                          LinearLayout container) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.marks = new View[count];
        int size = (int) (7 * context.getResources().getDisplayMetrics().density);
        // Clears dots a previous indicator left in the same container.
        container.removeAllViews();
        for (int i = 0; i < count; i++) {
            View mark = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            container.addView(mark, params);
            marks[i] = mark;
        }
        select(current);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position 2 with offset 0.6 selects page 3; with offset 0.5 it stays on 2.
        select(positionOffset > 0.5f ? position + 1 : position);
    }

    public void select(int index) {
        // Repeated or out-of-range indexes return early, so the many scroll callbacks for one page
        // don't redraw, and position + 1 past the last page is ignored.
        if (index == current || index < 0 || index >= marks.length) {
            return;
        }
        current = index;
        for (int i = 0; i < marks.length; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            if (i == index) {
                dot.setColor(selectedColor);
            } else {
                // Other dots get only a 2 px ring, with no fill.
                dot.setStroke(2, normalColor);
            }
            marks[i].setBackgroundDrawable(dot);
        }
    }
}
