/*
 * Shows the 'more' screen: one content layout with two fixed slots, filled with the wealth-manager
 * and convenient-life fragments, and a title bar whose text is set through the initializer
 * callback. A download listener bound to this activity is created when the instance is built,
 * before onCreate runs.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.os.Bundle;

import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.fragment.biz.FragmentConvenientLife;
import com.chinaums.qmf3g.fragment.biz.FragmentWealthManager;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

public class MoreBizActivity extends BasicActivity implements TitleBarInitializer {
        
        private FragmentWealthManager wealthManagerFragment;
        private FragmentConvenientLife convenientLifeFragment;
        
        ResourceManagerMultiListener resourceListener = new MoreBizDownloadListener(this);
        
        private void addFragments() {
                wealthManagerFragment = new FragmentWealthManager();
                addFragment(R.id.fragment_wealth_manager, wealthManagerFragment);
                convenientLifeFragment = new FragmentConvenientLife();
                addFragment(R.id.fragment_convenient_life, convenientLifeFragment);
        }
        
        @Override
        public void initTitleBar(ActivityTitleBar titleBar) {
                titleBar.getTv_titleText().setText(R.string.more);
        }
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                
                setContentLayout(R.layout.activity_biz_more, this);
                // Fragments are added only on a fresh start. After recreation the fragment manager
                // restores the earlier ones, so adding them again would stack duplicates in the
                // same containers.
                if (savedInstanceState == null) {
                        addFragments();
                }
        }
}
