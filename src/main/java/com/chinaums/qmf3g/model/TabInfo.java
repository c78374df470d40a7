package com.chinaums.qmf3g.model;

import android.support.v4.app.Fragment;

/**
 * One tab of the main screen: its id, title, icon and the fragment class of its page.
 */
public class TabInfo {
    public int id;
    public String title;
    public int iconRes;
    public Class<? extends Fragment> fragmentClass;
    /** The page's fragment once the pager has made it. */
    public Fragment fragment;

    public TabInfo(int id, String title, int iconRes, Class<? extends Fragment> fragmentClass) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
    }

    /** A new instance of the page's fragment, or null when it can't be made. */
    public Fragment createFragment() {
        try {
            return fragmentClass.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
