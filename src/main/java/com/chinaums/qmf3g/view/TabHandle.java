package com.chinaums.qmf3g.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.model.TabInfo;

import java.util.List;

/**
 * The main screen's bottom bar: one icon and title per tab; a tap shows that tab's page, and the
 * current tab is drawn selected.
 */
public class TabHandle extends LinearLayout {
    private ViewPager pager;

    public TabHandle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void init(int currentTab, List<TabInfo> tabs, ViewPager viewPager) {
        this.pager = viewPager;
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = tabs.get(i);
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(tab.iconRes);
            item.addView(icon);
            TextView title = new TextView(getContext());
            title.setText(tab.title);
            title.setGravity(Gravity.CENTER);
            item.addView(title);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
        }
        onSwitched(currentTab);
    }

    /** Follows the pager's scroll; the bar has no moving indicator, so nothing to draw. */
    public void onScrolled(int scrollX) {
    }

    /** Marks the tab at position as the selected one. */
    public void onSwitched(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout item = (LinearLayout) getChildAt(i);
            boolean selected = i == position;
            item.setSelected(selected);
            ((TextView) item.getChildAt(1)).setTextColor(selected ? Color.parseColor("#1E88E5") : Color.GRAY);
        }
    }

    public void setCurrentTab(int position) {
        if (pager != null) {
            pager.setCurrentItem(position, false);
        }
        onSwitched(position);
    }
}
