package com.chinaums.qmf3g.base;

import com.chinaums.qmf3g.view.ActivityTitleBar;

/**
 * Sets up a screen's title bar; passed to BasicActivity.setContentLayout.
 */
public interface TitleBarInitializer {

    void initTitleBar(ActivityTitleBar titleBar);
}
