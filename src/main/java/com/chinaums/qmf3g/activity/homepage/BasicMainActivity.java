/*
 * Base for a tabbed main screen: onCreate sets the layout, builds the tab list through the
 * subclass's createTabs, caps it, and wires a ViewPager, its TabPagerAdapter and a TabHandle bar.
 * As the page-change listener, it keeps currentTab equal to the selected page and feeds scroll
 * positions to the tab bar. The adapter shares the tabs list by reference, so changes to the list
 * change what the pager shows.
 */
package com.chinaums.qmf3g.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.model.TabInfo;
import com.chinaums.qmf3g.view.TabHandle;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicMainActivity extends BasicActivity implements OnPageChangeListener {
    private String LOG = BasicMainActivity.class.getSimpleName();
    protected ViewPager viewPager;
    /**
     * 当前选择的tab
     */
    protected int currentTab = 0;
    protected int settledTab = -1;
    /**
     * 底部栏实例
     */
    protected TabHandle tabHandle;

    /**
     * Tab线性表
     */
    protected ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

    /**
     * TAB适配器
     */
    protected TabPagerAdapter pagerAdapter = null;

    /**
     * 创建Tab，由子类实现
     * @return 默认显示的那个Tab
     */
    protected abstract int createTabs(List<TabInfo> tabList);

    /**
     * 最多支持多少Tab，当超过约定的数量的Tab的时候，需要把多余的Tab砍掉
     */
    private int maxTabs = 5;

    /**
     * 创建Tabs，同时在子类中创建了Tab后，需要进一步限制Tabs的数量，并且也需要限定默认选中的Tab，因为Tab的数量发生了变化
     */
    private void initTabsAndPager() {
        // Order matters: createTabs fills the list and picks the default, limitTabs may trim the
        // list and reset that default, and a "tab" intent extra is applied last, after the cap.
        // Views are looked up here, so this must run after setContentLayout.
        currentTab = createTabs(tabs);
        limitTabs();
        Intent intent = getIntent();
        if (intent != null) {
            currentTab = intent.getIntExtra("tab", currentTab);
        }
        pagerAdapter = new TabPagerAdapter(this,
                getSupportFragmentManager(), tabs);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        // Keeps every tab page alive off screen.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        tabHandle = (TabHandle) findViewById(R.id.tabHanle);
        // 添加选项卡
        tabHandle.init(currentTab, tabs, viewPager);
        // 设置当前显示界面
        viewPager.setCurrentItem(currentTab, false);
        settledTab = currentTab;
    }

    /**
     * 限制Tab的数量
     */
    private void limitTabs() {
        // 截取tabs
        if (tabs.size() > maxTabs) {
            // subList is a view backed by its list, so it is taken from a copy; taken from tabs
            // itself, clear would invalidate it. Example: seven tabs with currentTab 6 keep the
            // first five and reset currentTab to 0, while currentTab 3 is kept.
            ArrayList<TabInfo> _tabs = (ArrayList<TabInfo>) tabs.clone();
            tabs.clear();
            tabs.addAll(_tabs.subList(0, maxTabs));
            if (currentTab >= maxTabs) {
                currentTab = 0;
            }
        }
    }

    /**
     * 设置当前选中的Tab
     */
    public void setCurrentTab(int currentTab){
        // Jumps without animation; the selection callback then updates currentTab and the tab bar.
        viewPager.setCurrentItem(currentTab,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_main, null);
        initTabsAndPager();
    }

    @Override
    protected void onDestroy() {
        // The adapter holds this same list object, so clearing it before dropping the reference
        // leaves notifyDataSetChanged with zero pages.
        tabs.clear();
        tabs = null;
        pagerAdapter.notifyDataSetChanged();
        pagerAdapter = null;
        viewPager.setAdapter(null);
        viewPager = null;
        tabHandle = null;
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // 0 is the pager's idle state; settledTab records the page once scrolling stops.
        if (arg0 == 0) {
            settledTab = currentTab;
        }

    }

    @Override
    public void onPageScrolled(int currentTab, float offsetPercent,
                               int offsetPixels) {
        // Here currentTab is the index of the left visible page. Example: width 1080, margin 0,
        // page 1 and offset 540 give 1620.
        int scrollX = (viewPager.getWidth() + viewPager.getPageMargin()) * currentTab + offsetPixels;
        tabHandle.onScrolled(scrollX);
    }

    @Override
    public void onPageSelected(int currentTab) {
        tabHandle.onSwitched(currentTab);
        this.currentTab = currentTab;
    }

    /**
     * Writes a fixed key and value so the bundle holds an entry before the superclass saves its
     * own state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // solution for bug : 19917
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}
