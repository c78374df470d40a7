/*
 * Builds the whole bar in code: a 48-unit row with left, centre and right groups, then a visible
 * 1-unit separator and a hidden 1-unit divider stacked below it. Only the back arrow and the title
 * text show at first; the title image, both menu views and the bottom divider start GONE. The bar
 * keeps no state of its own: the getters hand out the views so screens set text, images,
 * visibility and listeners directly.
 */
package com.chinaums.qmf3g.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm.xmsmk.R;

/**
 * The title bar above a screen: back arrow and text on the left, title (text or image) in the
 * middle, menu (image or text) on the right, a separator and a bottom divider.
 */
public class ActivityTitleBar extends LinearLayout {
    private final ImageView iv_back;
    private final TextView tv_backText;
    private final TextView tv_titleText;
    private final ImageView iv_title;
    private final ImageView iv_menu;
    private final TextView tv_menuText;
    private final View v_separator;
    private final View v_bottom_divider;

    public ActivityTitleBar(Context context) {
        super(context);
        setId(R.id.activity_title_bar);
        setOrientation(VERTICAL);
        // One dip in pixels, truncated to an int, and every size below is a multiple of it;
        // density 2.75 gives 2, so the row is 96 px tall rather than 132.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        setBackgroundColor(Color.WHITE);
        RelativeLayout bar = new RelativeLayout(context);
        // A RelativeLayout so the three groups can be pinned independently to its left edge,
        // centre and right edge.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, 48 * dp));

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        iv_back = new ImageView(context);
        iv_back.setId(R.id.iv_back); // screens route its clicks by this id
        iv_back.setImageResource(R.drawable.icon_back);
        // The back arrow is a 40-unit square, and the back text beside it starts empty, so only
        // the arrow shows until a caller sets text.
        left.addView(iv_back, new LayoutParams(40 * dp, 40 * dp));
        tv_backText = new TextView(context);
        tv_backText.setTextColor(Color.DKGRAY);
        left.addView(tv_backText);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(left, lp);

        tv_titleText = new TextView(context);
        tv_titleText.setTextColor(Color.BLACK);
        tv_titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_titleText.setGravity(Gravity.CENTER);
        iv_title = new ImageView(context);
        // The title image sits before the text in the same centred row and starts hidden, so the
        // text alone is the title.
        iv_title.setVisibility(GONE);
        LinearLayout middle = new LinearLayout(context);
        middle.setGravity(Gravity.CENTER);
        middle.addView(iv_title);
        middle.addView(tv_titleText);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Centred on the whole row, not on the space left between the left and right groups.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(middle, lp);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        iv_menu = new ImageView(context);
        iv_menu.setId(R.id.iv_menuIcon); // the id screens switch on in onClick
        // Both menu views start GONE, leaving the right side empty until a caller shows one
        // through the getters.
        iv_menu.setVisibility(GONE);
        right.addView(iv_menu, new LayoutParams(40 * dp, 40 * dp));
        tv_menuText = new TextView(context);
        tv_menuText.setTextColor(Color.DKGRAY);
        tv_menuText.setVisibility(GONE);
        right.addView(tv_menuText);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(right, lp);

        v_separator = new View(context);
        v_separator.setBackgroundColor(Color.LTGRAY);
        // The separator is always shown; the divider added below it has the same 1-unit height but
        // stays GONE until shown.
        addView(v_separator, new LayoutParams(LayoutParams.MATCH_PARENT, dp));
        v_bottom_divider = new View(context);
        v_bottom_divider.setBackgroundColor(Color.LTGRAY);
        v_bottom_divider.setVisibility(GONE);
        addView(v_bottom_divider, new LayoutParams(LayoutParams.MATCH_PARENT, dp));
    }

    /**
     * Like the other getters, returns the view itself rather than a copy of its settings.
     */
    public ImageView getIv_back() {
        return iv_back;
    }

    public TextView getTv_backText() {
        return tv_backText;
    }

    public TextView getTv_titleText() {
        return tv_titleText;
    }

    public ImageView getIv_title() {
        return iv_title;
    }

    public ImageView getIv_menu() {
        return iv_menu;
    }

    public TextView getTv_menuText() {
        return tv_menuText;
    }

    public View getV_separator() {
        return v_separator;
    }

    public View getV_bottom_divider() {
        return v_bottom_divider;
    }
}
