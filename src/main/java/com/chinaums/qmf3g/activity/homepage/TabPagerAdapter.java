/*
 * Pager adapter that turns the shared TabInfo list into one fragment per page. getItem builds a
 * fresh fragment from the tab and returns null for an out-of-range position or a null entry.
 * Returning POSITION_NONE makes every notifyDataSetChanged treat all current pages as gone.
 * instantiateItem stores the fragment actually attached into the tab's fragment field, since the
 * base adapter may reuse one from the FragmentManager instead of calling getItem.
 */
package com.chinaums.qmf3g.activity.homepage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.chinaums.qmf3g.model.TabInfo;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<TabInfo> tabList;

    public TabPagerAdapter(Context context, FragmentManager fm,
                           ArrayList<TabInfo> list) {
        super(fm);
        this.tabList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return tabList == null ? 0 : tabList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (tabList != null && position < tabList.size()) {
            TabInfo tab = tabList.get(position);
            if (tab != null) {
                fragment = tab.createFragment();
            }
        } else {
            fragment = null;
        }

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        TabInfo tab = tabList.get(position);
        tab.fragment = (Fragment) object;
        return object;
    }
}
